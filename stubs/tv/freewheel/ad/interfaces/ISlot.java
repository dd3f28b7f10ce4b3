// Stand-in for the FreeWheel ad SDK.
package tv.freewheel.ad.interfaces;

public interface ISlot {
    void preload();
    void play();
    int getTimePositionClass();
}
