/*
 * Handles clicks on the floating player's buttons, choosing its behaviour from the action code
 * given at construction. Code 0 cycles the window size, 1 stops the service, and 2 and 3 skip next
 * and previous. Code 4 opens the full video activity, and any other code toggles play/pause.
 * Actions that leave the window up restart the auto-hide timer. Codes 1 and 4 do not restart it.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import app.util.AppUtils;

public final class FloatingControlListener implements View.OnClickListener {
    public final int action;
    public final FloatingPlayerView controller;

    public FloatingControlListener(FloatingPlayerView floatingPlayerView, int i) {
        action = i;
        controller = floatingPlayerView;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Cycle the window size: small -> medium -> big -> small
                if (controller.sizeScale == 0.5f) {
                    controller.sizeScale = 0.7f;
                    controller.sizeButton.setImageResource(R.drawable.ic_floating_medium);
                } else if (controller.sizeScale == 0.7f) {
                    controller.sizeScale = 1.0f;
                    controller.sizeButton.setImageResource(R.drawable.ic_floating_big);
                } else if (controller.sizeScale == 1.0f) {
                    controller.sizeScale = 0.5f;
                    controller.sizeButton.setImageResource(R.drawable.ic_floating_small);
                }
                controller.updateWindowSize();
                controller.scheduleHide();
                break;
            case 1:
                AppUtils.sendAction(controller.getContext(), "action_stop_service");
                break;
            case 2:
                AppUtils.sendAction(controller.getContext(), "action_skip_next");
                controller.scheduleHide();
                break;
            case 3:
                AppUtils.sendAction(controller.getContext(), "action_skip_previous");
                controller.scheduleHide();
                break;
            case 4:
                Intent intent = new Intent(controller.getContext(), ActivityVideoView.class);
                // NEW_TASK is needed because the view's context is not necessarily an activity.
                // SINGLE_TOP reuses the activity if it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                controller.getContext().startActivity(intent);
                break;
            // Covers code 5 and any code not listed above.
            default:
                AppUtils.sendAction(controller.getContext(), "action_play_pause");
                controller.scheduleHide();
                break;
        }
    }
}
