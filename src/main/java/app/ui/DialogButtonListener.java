/*
 * Relays a DefaultDialog button click to its ConfirmCallback: mode 0, used for the cancel button,
 * calls onPositive, and any other mode calls onNegative. A null callback makes the click do
 * nothing, and the dialog is not dismissed here.
 */
package app.ui;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final DefaultDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: //cancel button
                if (dialog.callback != null)
                    dialog.callback.onPositive(dialog);
                return;

            default: //ok button
                if (dialog.callback != null) {
                    dialog.callback.onNegative(dialog);
                }
                return;
        }
    }

    public DialogButtonListener(DefaultDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
