/*
 * On API levels 26 and 27 only, H forwards the exception to the handler returned by the static
 * Thread.getUncaughtExceptionPreHandler, found by reflection; on other levels it does nothing. The
 * lookup's result, a Method or null, is cached in _preHandler so later calls skip the lookup. The
 * handler receives the current thread, and a null or non-handler return is ignored.
 */
package app.crash;

import ab.h_2;

import android.os.Build;

import com.google.android.gms.internal.ads.x11;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import pb.t_2;

public final class UncaughtHandler extends ab.a_2 implements t_2 {
    /**
     * Starts as this, a marker meaning the lookup has not run yet; afterwards it holds the found
     * Method or null.
     */
    private volatile Object _preHandler = UncaughtHandler.this;

    public UncaughtHandler() {
        super(x11.S);
    }

    @Override
    public void H(h_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {

        Method method = null;
        if ((26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28)) {
            // Looks up Thread.getUncaughtExceptionPreHandler once and caches the result
            Object preHandler = _preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    int modifier = method.getModifiers();
                    // Only a public static method is kept, since it is later invoked with a null
                    // receiver.
                    boolean valid = Modifier.isPublic(modifier) && Modifier.isStatic(modifier);
                    if (!valid) {
                        method = null;
                    }

                } catch (Throwable ignored) {
                } finally {
                    // Runs even when the lookup throws, so a failed lookup stores null and is not
                    // retried.
                    _preHandler = method;
                }
            }

            if (method != null) {
                preHandler = method.invoke(null);
            } else {
                preHandler = null;
            }
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }

            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
