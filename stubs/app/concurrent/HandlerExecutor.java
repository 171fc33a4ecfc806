// Stand-in for the engine's "handler::post" Executor (an R8-merged lambda class; kind is unused).
package app.concurrent;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(int kind, Object handler) {
        this.handler = (Handler) handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
