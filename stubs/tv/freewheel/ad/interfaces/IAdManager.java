// Stand-in for the FreeWheel ad SDK.
package tv.freewheel.ad.interfaces;

public interface IAdManager {
    // The stand-in contacts no server.
    default void setServer(String server) { }
    default void setNetwork(int networkId) { }
    IAdContext newContext();
}
