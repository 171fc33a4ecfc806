// Stand-in for the Mobile Ads SDK overlay event handler: keeps the state; dispatched events go
// nowhere (no ad SDK runs).
package overlay;

import java.util.Map;

public class OverlayEventHandler {
    public String token;
    public Object payload;
    public boolean active;

    public void dispatch(String event, Map params) {
    }
}
