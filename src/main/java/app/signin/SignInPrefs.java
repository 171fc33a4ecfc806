/*
 * Gives one process-wide SignInPrefs, backed by the private SharedPreferences file
 * "com.google.android.gms.signin" and created on first request under a static lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

import app.common.Preconditions;

public final class SignInPrefs {
   public static final ReentrantLock instanceLock = new ReentrantLock();
   public static SignInPrefs instance;
   public final ReentrantLock lock = new ReentrantLock();
   public final SharedPreferences prefs;

   public SignInPrefs(Context context) {
      this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
   }

   public static SignInPrefs getInstance(Context context) {
      Preconditions.checkNotNull(context);
      ReentrantLock instanceLock = SignInPrefs.instanceLock;
      instanceLock.lock();

      SignInPrefs result;
      try {
         if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity; later calls ignore their context argument.
            instance = new SignInPrefs(context.getApplicationContext());
         }

         result = instance;
      } finally {
         instanceLock.unlock();
      }

      return result;
   }
}
