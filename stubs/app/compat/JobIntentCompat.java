// Stand-in for AndroidX JobIntentService (androidx.core.app.JobIntentService; the files name it
// app.compat.JobIntentCompat and e0.u_2): enqueued work starts the service, which runs
// onHandleWork on a background thread, one piece of work after another, then stops itself.
package app.compat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JobIntentCompat extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        context.startService(work.setClass(context, cls));
    }

    public abstract void onHandleWork();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        worker.execute(() -> {
            onHandleWork();
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        worker.shutdown();
    }
}
