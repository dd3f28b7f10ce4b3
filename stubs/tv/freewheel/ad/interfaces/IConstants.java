// Stand-in for the FreeWheel ad SDK.
package tv.freewheel.ad.interfaces;

public interface IConstants {
    default int ID_TYPE_CUSTOM() { return 1; }
    default int VIDEO_ASSET_AUTO_PLAY_TYPE_NONE() { return 2; }
    default int VIDEO_ASSET_DURATION_TYPE_EXACT() { return 3; }
    default int TIME_POSITION_CLASS_PREROLL() { return 4; }
    default String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
    default String EVENT_SLOT_PRELOADED() { return "slotPreloaded"; }
    default String EVENT_SLOT_ENDED() { return "slotEnded"; }
    default String INFO_KEY_SUCCESS() { return "success"; }
    default String INFO_KEY_CUSTOM_ID() { return "customId"; }
}
