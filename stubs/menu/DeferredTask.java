// Stand-in for Google Analytics measurement work that logs an event once the service is ready;
// the stand-in scheduler drops it and running it does nothing (nothing leaves the process).
package menu;

import android.os.Bundle;

public class DeferredTask implements Runnable {
    public DeferredTask(Object owner, String origin, String name, Bundle params, int kind) {
    }

    @Override
    public void run() {
    }
}
