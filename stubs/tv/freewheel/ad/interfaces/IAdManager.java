// Stand-in for the FreeWheel ad SDK.
package tv.freewheel.ad.interfaces;

public interface IAdManager {
    default void setServer(String server) { }
    default void setNetwork(int networkId) { }
    IAdContext newContext();
}
