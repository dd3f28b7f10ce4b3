// Stand-in for the FreeWheel ad SDK.
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

public interface IEvent {
    String getType();
    HashMap<String, Object> getData();
}
