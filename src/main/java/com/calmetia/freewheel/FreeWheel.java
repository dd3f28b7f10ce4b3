/*
 * Requests, preloads and plays preroll video ads through the FreeWheel SDK for a single activity.
 * createInstance builds one shared object holding an ad manager bound to a fixed server and
 * network. requestAds builds a fresh ad context and submits it, and the context's listeners take
 * over from there. A successful request preloads every preroll slot, each finished preload raises
 * a counter that isReadyToPlayAds reads, and each ended preroll slot calls showAds to play the
 * next. When no slot remains the context is disposed and the activity is told the ads ended.
 */
package com.calmetia.freewheel;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

public class FreeWheel {

    /**
     * Set by the first createInstance call; the static underscore methods dereference it, so
     * createInstance must run before them.
     */
    public static FreeWheel instance;
    private Activity activity;
    private IAdManager adManager;

    private final String server = "http://demo.v.fwmrm.net/";
    private final int networkId = 42015;
    private final String profile = "fw_tutorial_android";
    private final String siteSection = "fw_tutorial_android";
    private final String videoAssetId = "fw_simple_tutorial_asset";
    private final int videoDuration = 160;

    private FrameLayout videoContainer;

    /**
     * Guards against overlapping requests; cleared by a failed request, a request with no
     * preroll slots or the first preloaded slot, not by request success alone.
     */
    private boolean waitingRequestResult;

    private ArrayList<ISlot> temporalSlots;

    private IAdContext adContext; //Free Wheel proper class to make the ad request
    private IConstants freeWheelConstants;

    private final double requestTimeout = 90; //In seconds
    private int preloadedSlotCount;

    /**
     * The manager is built synchronously, but the container is created on the UI thread, so
     * videoContainer may still be null when the constructor returns.
     */
    private FreeWheel(Activity activity){
        this.activity = activity;
        this.waitingRequestResult = false;
        createAdManager();

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoContainer = new FrameLayout(activity);
            }
        });
    }

    /**
     * Later calls return the first object and ignore their activity argument.
     */
    public static FreeWheel createInstance(Activity activity){

        if(instance == null)
            instance = new FreeWheel(activity);

        return instance;
    }

    private void createAdManager() {
        adManager = AdManager.getInstance(activity.getApplicationContext()); //Free Wheel method to create ad container-manager
        adManager.setServer(server);
        adManager.setNetwork(networkId);
    }

    /**
     * The flag check and the request both run on the UI thread; while a request is pending the
     * call does nothing.
     */
    public void requestAds(){

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //Freewheel request
                if(!waitingRequestResult){
                    Log.d("FreeWheel", "isn't waiting; will make ad request");

                    createAndConfigAdContext();
                    // Set before submitting so that a second call queued meanwhile sees a request
                    // in flight.
                    waitingRequestResult = true;
                    adContext.submitRequest(requestTimeout);

                }
            }
        });

    }

    /**
     * Each request gets a new context with its own listeners and new random values passed to the
     * site section and video asset calls.
     */
    private void createAndConfigAdContext() {

        adContext = adManager.newContext();
        freeWheelConstants = adContext.getConstants();

        adContext.setProfile(profile, null, null, null );
        adContext.setSiteSection(siteSection, randomInt(), 0, freeWheelConstants.ID_TYPE_CUSTOM(), 0 );
        adContext.setVideoAsset(videoAssetId, videoDuration, null, freeWheelConstants.VIDEO_ASSET_AUTO_PLAY_TYPE_NONE(), randomInt(), 0, freeWheelConstants.ID_TYPE_CUSTOM(), 0,
                freeWheelConstants.VIDEO_ASSET_DURATION_TYPE_EXACT());
        adContext.setActivity(activity);
        adContext.registerVideoDisplayBase(videoContainer);
        addContextListeners();
    }

    private void addContextListeners() {

        adContext.addEventListener(freeWheelConstants.EVENT_REQUEST_COMPLETE(), new IEventListener() {

            @Override
            public void run( IEvent evt ) {
                boolean isRequestComplete = freeWheelConstants.EVENT_REQUEST_COMPLETE().equals(evt.getType());

                // The success flag is read as text, so only a value printing as true, ignoring
                // case, counts as success; any other outcome clears the waiting flag so requestAds
                // may try again.
                Boolean isSuccesfullRequest = Boolean.valueOf(evt.getData().get(freeWheelConstants.INFO_KEY_SUCCESS()).toString());
                if(isRequestComplete && isSuccesfullRequest) {
                    handleSuccesfullRequest();
                }else {
                    waitingRequestResult = false;
                    Log.d("FreeWheel", "Request Fail!!!");
                }
            }
        });

        adContext.addEventListener(freeWheelConstants.EVENT_SLOT_PRELOADED(), new IEventListener(){
            @Override
            public void run( IEvent evt ){
                Log.d("Freewheel", "slot preloaded");
                // The first finished preload ends the waiting state, and each one also counts
                // toward isReadyToPlayAds.
                waitingRequestResult = false;
                preloadedSlotCount++;
            }
        });

        adContext.addEventListener(freeWheelConstants.EVENT_SLOT_ENDED(), new IEventListener(){
            @Override
            public void run( IEvent evt ){

                String slotCustomId = (String)evt.getData().get(freeWheelConstants.INFO_KEY_CUSTOM_ID());
                ISlot slot = adContext.getSlotByCustomId(slotCustomId);

                // Only preroll endings advance playback; showAds then plays the next slot or
                // closes out.
                if(slot.getTimePositionClass() == freeWheelConstants.TIME_POSITION_CLASS_PREROLL()){
                    showAds();
                }
            }
        });
    }

    private void handleSuccesfullRequest() {

        Log.d("FreeWheel", "Request Succesfull!");

        preloadedSlotCount = 0;

        // The list holds the preroll slots; each one is preloaded and then played in order.
        temporalSlots = adContext.getSlotsByTimePositionClass(freeWheelConstants.TIME_POSITION_CLASS_PREROLL());
        // With an empty list no preload event will come, so waiting must end here.
        waitingRequestResult = !temporalSlots.isEmpty();
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ISlot s : temporalSlots){
                    //Preload each temporal slot
                    s.preload();
                }
            }
        });
    }

    public void showAdsElseRequest() {
        if(isReadyToPlayAds()){
            showAds();
        }else{
            requestAds();
        }
    }

    public void showAds(){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Play ads
                if(temporalSlots.size() > 0){
                    temporalSlots.get(0).play();
                    ((FreeWheelActivity)activity).showAds(videoContainer);

                    // Removing the played slot and decrementing the counter keep the two in step.
                    // Example: two preloaded slots start at size 2 and count 2; after two calls
                    // both are 0, and the third call, made when the last slot ends, takes the else
                    // branch.
                    temporalSlots.remove(0);
                    preloadedSlotCount--;
                }else {
                   ((FreeWheelActivity)activity).handleAdsEnded(videoContainer);
                   // Disposing and clearing the context lets the next request build a fresh one.
                   adContext.dispose();
                   adContext = null;
                }
            }
        });
    }

    private int randomInt(){
        // Math.random is in [0, 1), so the result ranges from 0 to Integer.MAX_VALUE - 1.
        return (int) Math.floor(Math.random() * Integer.MAX_VALUE);
    }

    public boolean isReadyToPlayAds() {
        return preloadedSlotCount > 0;
    }

    public static boolean _isReadyToPlayAds() {
        return instance.isReadyToPlayAds();
    }

    public static void _requestAds(){
        instance.requestAds();
    }

    public static void _showAds(){
        instance.showAds();
    }
}
