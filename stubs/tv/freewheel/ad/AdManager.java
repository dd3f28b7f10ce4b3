// Stand-in for the FreeWheel ad SDK: no ad server is contacted; a request gets two preroll slots.
package tv.freewheel.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import tv.freewheel.ad.interfaces.*;

public class AdManager implements IAdManager {

    /** Set only by tests: requests then fail, as when the ad server fails. */
    public static boolean failRequests;
    public static int prerolls = 2;

    private static final IConstants constants = new IConstants() {};
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static IAdManager getInstance(Context context) {
        return new AdManager();
    }

    public IAdContext newContext() {
        return new AdContext();
    }

    private class AdContext implements IAdContext {
        private final HashMap<String, ArrayList<IEventListener>> listeners = new HashMap<>();
        private final ArrayList<Slot> slots = new ArrayList<>();

        public IConstants getConstants() {
            return constants;
        }

        public void addEventListener(String type, IEventListener listener) {
            listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
        }

        /**
         * The timeout is ignored here, while the SDK ends the request once it runs out.
         */
        public void submitRequest(double timeout) {
            for (int i = 1; i <= prerolls && !failRequests; i++)
                slots.add(new Slot("preroll-" + i));
            post(constants.EVENT_REQUEST_COMPLETE(), constants.INFO_KEY_SUCCESS(), String.valueOf(!failRequests));
        }

        public ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass) {
            ArrayList<ISlot> found = new ArrayList<ISlot>(slots);
            found.removeIf(s -> s.getTimePositionClass() != timePositionClass);
            return found;
        }

        public ISlot getSlotByCustomId(String customId) {
            return slots.stream().filter(s -> s.customId.equals(customId)).findFirst().orElse(null);
        }

        public void dispose() {
            listeners.clear();
            slots.clear();
        }

        /** Runs the listeners of the type later, on the main looper. */
        private void post(String type, String key, String value) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(key, value);
            IEvent event = new IEvent() {
                public String getType() {
                    return type;
                }

                public HashMap<String, Object> getData() {
                    return data;
                }
            };
            handler.post(() -> {
                for (IEventListener l : listeners.getOrDefault(type, new ArrayList<>()))
                    l.run(event);
            });
        }

        private class Slot implements ISlot {
            private final String customId;

            Slot(String customId) {
                this.customId = customId;
            }

            /**
             * preload loads nothing and only queues EVENT_SLOT_PRELOADED, unlike the SDK, which
             * fetches the slot's ad assets.
             */
            public void preload() {
                post(constants.EVENT_SLOT_PRELOADED(), constants.INFO_KEY_CUSTOM_ID(), customId);
            }

            /**
             * play renders no ad and only queues EVENT_SLOT_ENDED, whereas the FreeWheel SDK first
             * plays the slot's ads in the registered display.
             */
            public void play() {
                post(constants.EVENT_SLOT_ENDED(), constants.INFO_KEY_CUSTOM_ID(), customId);
            }

            public int getTimePositionClass() {
                return constants.TIME_POSITION_CLASS_PREROLL();
            }
        }
    }
}
