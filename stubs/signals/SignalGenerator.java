// Stand-in for the Mobile Ads SDK signal generator; no web view is ever initialised here.
package signals;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalGenerator {
    public Object pingSender;
    public Object pingContext;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean webViewReady = new AtomicBoolean();

    public void initializeWebView() {
    }
}
