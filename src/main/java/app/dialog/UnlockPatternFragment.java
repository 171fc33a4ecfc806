/*
 * Screen for drawing an unlock pattern, either to create and confirm a new one or to check a
 * drawing against the saved one. onCreateView reads the mode from the arguments and loads the
 * saved pattern. onResult receives each finished drawing from PatternLockView and steps through
 * the flow, keeping the first drawing in confirmPattern. Outcomes are shown through showMessage,
 * and after 800 ms an UnlockPatternRunnable either finishes the host activity or resets the grid.
 * The stopped flag set in onDestroy lets those delayed resets skip views that are gone.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.PatternLockView;

import app.core.AppPreferences;
import app.ui2.PatternResultListener;

public class UnlockPatternFragment extends androidx.fragment.app.Fragment implements PatternResultListener {
    public static final int NONE = 0;
    public fragment.ActivityHost activity;
    public TextView messageText;
    public PatternLockView lockView;
    /**
     * Null means there is no saved pattern, which selects the create-and-confirm flow.
     */
    public String savedPattern;
    /**
     * Created on the fragment's thread and used only to run the delayed UnlockPatternRunnable
     * steps.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the first drawing, which the next drawing is compared against.
     */
    public String confirmPattern;
    public boolean stopped;
    public boolean isNewPattern;
    public boolean startVideoLock;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getHost();
        View view = inflater.inflate(R.layout.layout_unlock_pattern, container, false);
        messageText = (TextView) view.findViewById(R.id.text_message);
        lockView = (PatternLockView) view.findViewById(R.id.model_lock_view);
        lockView.setOnResult(this);
        Bundle bundle = arguments;
        if (bundle != null) {
            isNewPattern = bundle.getBoolean("key_type", false);
            startVideoLock = bundle.getBoolean("key_start_video_lock", false);
        }
        AppPreferences pref = AppPreferences.getInstance(activity);
        // When a new pattern is requested, the saved one is not loaded, so the screen starts in
        // the create flow.
        if (!isNewPattern) {
            savedPattern = pref.getPasswordVideoLock();
        }
        if (savedPattern == null) {
            messageText.setText(getString(R.string.create_new_unlock_pattern));
        } else {
            messageText.setText(getString(R.string.draw_unlock_pattern));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        resumed = true;
        stopped = true;
    }

    @Override
    public void onResult(String pattern) {
        // In the create flow, the first drawing is stored and a confirmation is requested; the
        // second drawing must equal it.
        if (savedPattern == null) {
            if (confirmPattern == null) {
                confirmPattern = pattern;
                lockView.reset();
                showMessage(getString(R.string.confirm_unlock_pattern), true);
            } else {
                if (confirmPattern.equals(pattern)) {
                    AppPreferences pref = AppPreferences.getInstance(activity);
                    // The new pattern is saved, and 800 ms later the host activity finishes with
                    // an OK result.
                    pref.setVideoLockPassword(pattern);
                    showMessage(getString(R.string.new_unlock_pattern_added), false);
                    handler.postDelayed(new UnlockPatternRunnable(this, 1), 800);
                } else {
                    // confirmPattern is kept, so after the reset the next drawing is checked
                    // against the first drawing again.
                    lockView.reset();
                    showMessage(getString(R.string.pattern_not_match), false);
                    handler.postDelayed(new UnlockPatternRunnable(this, 2), 800);
                }
            }
        } else {
            if (isNewPattern) {
                if (confirmPattern == null) {
                    if (savedPattern.equals(pattern)) {
                        confirmPattern = pattern;
                        lockView.reset();
                        showMessage(getString(R.string.create_new_unlock_pattern), false);
                    } else {
                        lockView.reset();
                        showMessage(getString(R.string.draw_unlock_pattern), false);
                    }
                } else {
                    if (confirmPattern.equals(pattern)) {
                        AppPreferences pref = AppPreferences.getInstance(activity);
                        pref.setVideoLockPassword(pattern);
                        showMessage(getString(R.string.new_unlock_pattern_added), true);
                        handler.postDelayed(new UnlockPatternRunnable(this, 1), 800);
                    } else {
                        lockView.reset();
                        showMessage(getString(R.string.pattern_not_match), false);
                        handler.postDelayed(new UnlockPatternRunnable(this, 2), 800);
                    }
                }
            } else {
                // In the verify flow, a match records the confirmation and finishes after 800 ms.
                // A mismatch resets the grid and asks again, with no limit on attempts.
                if (savedPattern.equals(pattern)) {
                    AppPreferences pref = AppPreferences.getInstance(activity);
                    pref.setConfirmPattern(true);
                    showMessage(getString(R.string.confirm_unlock_pattern), true);
                    handler.postDelayed(new UnlockPatternRunnable(this, 1), 800);
                } else {
                    lockView.reset();
                    showMessage(getString(R.string.draw_unlock_pattern), false);
                }
            }
        }
    }

    /**
     * Highlighted messages use color_new_added; all others use the saved text color.
     */
    public final void showMessage(String message, boolean isHighlight) {
        messageText.setText(message);
        if (isHighlight) {
            messageText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.color_new_added));
        } else {
            messageText.setTextColor(AppPreferences.getInstance(activity).getTextColor());
        }
    }
}
