/*
 * Handles clicks from MediaControllerView by action code: code 0 hides the A-B loop controls
 * through setAbLoopVisible(false), and any other code calls MediaControllerView.finishActivity on
 * the owner.
 */
package app.ui2;

import android.view.View;

public final class HostActionListener implements View.OnClickListener {
    public final int action;
    public final MediaControllerView owner;

    public HostActionListener(MediaControllerView mediaControllerView, int i) {
        action = i;
        owner = mediaControllerView;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.setAbLoopVisible(false);
                return;
            default:
                MediaControllerView.finishActivity(owner);
                return;
        }
    }
}
