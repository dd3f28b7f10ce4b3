// Stand-in for the FreeWheel ad SDK.
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;

public interface IAdContext {
    IConstants getConstants();
    /**
     * Empty bodies drop these values here; the SDK sends them with its ad request.
     */
    default void setProfile(String profile, String globalProfile, String capability, String policy) { }
    default void setSiteSection(String id, int randomNumber, int networkId, int idType, int fallbackId) { }
    default void setVideoAsset(String id, double duration, String location, int autoPlayType, int randomNumber,
            int networkId, int idType, int fallbackId, int durationType) { }
    default void setActivity(Activity activity) { }
    default void registerVideoDisplayBase(FrameLayout videoDisplayBase) { }
    void addEventListener(String type, IEventListener listener);
    void submitRequest(double timeout);
    ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass);
    ISlot getSlotByCustomId(String customId);
    void dispose();
}
