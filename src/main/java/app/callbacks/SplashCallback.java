/*
 * Handles the result of a screen launched from the splash activity by checking storage permission.
 * If permission is granted, the main activity opens; if not, the permission dialog is shown. The
 * kind number picks a switch branch, and each branch takes the same steps.
 */
package app.callbacks;

import com.cytatia.videoplayer.activity.SplashActivity;

import androidx.activity.result.ActivityResultCallback;

public final class SplashCallback implements ActivityResultCallback {
    public final SplashActivity activity;
    public final int kind;

    public SplashCallback(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        SplashActivity splashActivity = this.activity;
        switch (kind) {
            case 1: {
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                // Permission is read here, after the launched screen returns, so a change the user
                // made in that screen is picked up.
                if (splashActivity.hasStoragePermission(splashActivity)) {
                    splashActivity.openMainActivity();
                } else {
                    splashActivity.showPermissionDialog();
                }
                return;
            }
            case 2: {
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                if (splashActivity.hasStoragePermission(splashActivity)) {
                    splashActivity.openMainActivity();
                } else {
                    splashActivity.showPermissionDialog();
                }
                return;
            }
            default: {
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                if (splashActivity.hasStoragePermission(splashActivity)) {
                    splashActivity.openMainActivity();
                } else {
                    splashActivity.showPermissionDialog();
                }
                return;
            }
        }
    }
}
