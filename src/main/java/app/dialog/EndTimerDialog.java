/*
 * Builds a dialog with no title and a transparent window, holding a number view and a cancel
 * button, and starts a sleep countdown timer as soon as the dialog is built; destroying the
 * fragment cancels that timer.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

public class EndTimerDialog extends androidx.fragment.app.DialogFragment {

    public fragment.ActivityHost activity;
    public TextView textNumber;
    public SleepCountDownTimer sleepCountDownTimer;
    public static final int DEFAULT_VALUE = 0;
    public Button cancelButton;

    public EndTimerDialog() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = this.getHost();
        Dialog dialog = new Dialog(this.requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_end_timer);
        this.textNumber = dialog.findViewById(R.id.text_number);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.cancelButton = dialog.findViewById(R.id.button_cancel);
        this.cancelButton.setOnClickListener(new androidx.mediarouter.app.AppClickListener(23, this));
        // A new timer is made and started on every dialog build, and the field keeps the latest
        // one so that onDestroy cancels it.
        this.sleepCountDownTimer = new SleepCountDownTimer(this);
        this.sleepCountDownTimer.start();
        return dialog;
    }

    @Override
    public final void onDestroy() {
        resumed = true;
        // The null check covers a fragment destroyed before onCreateDialog ran, when no timer
        // exists yet.
        if (this.sleepCountDownTimer != null) {
            this.sleepCountDownTimer.cancel();
        }
    }
}
