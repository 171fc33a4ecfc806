package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;

import app.dialog.SpeedDialogFragment;
import app.dialog.VideoTimerDialog;

/**
 * The app's touch listener, one role per kind: 1 and 2, touching the result list of the video or
 * song search hides the keyboard and takes the focus off the search box (the touch goes on to
 * the list); 3 and 4, touches on the speed or sleep-timer ruler's frame are handed to the ruler.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1: {
                ActivitySearch activity = (ActivitySearch) target;
                hideKeyboard(activity, view);
                activity.searchView.clearFocus();
                return false;
            }
            case 2: {
                ActivitySearchSong activity = (ActivitySearchSong) target;
                hideKeyboard(activity, view);
                activity.searchView.clearFocus();
                return false;
            }
            case 3:
                ((SpeedDialogFragment) target).speedSeekBar.handleTouch(event);
                return true;
            default:
                ((VideoTimerDialog) target).seekBarTime.handleTouch(event);
                return true;
        }
    }

    private static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
