// Stand-in for the user-consent SDK's consent-information update task. Plain stand-in: consent is
// never required, so the update always succeeds.
package tasks;

import android.app.Activity;

import callbacks.PurchaseCallback;
import handlers.ResultHolder;

public final class InitTask implements Runnable {
    private final PurchaseCallback onSuccess;

    public InitTask(executor.TaskExecutor executor, Activity activity, Object params, PurchaseCallback onSuccess,
            ResultHolder onFailure, int kind) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
