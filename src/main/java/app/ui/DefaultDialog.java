/*
 * Builds and shows a two-button confirmation dialog in one static call to showDialog. It stores
 * title, message, button texts and callback on the dialog, fills the title, message and button
 * views from them, gives each the text color from AppPreferences, then shows it. Clicks reach the
 * callback through DialogButtonListener, which reads dialog.callback at click time, so the field
 * can still be replaced before a tap.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import app.core.AppPreferences;

import app.util.AppUtils;

public final class DefaultDialog extends Dialog {
    public String title;
    public SpannableString message;
    public String cancelText;
    public String okText;
    public ConfirmCallback callback;

    public static void showDialog(final Context context, boolean cancelable, String title, SpannableString message, String cancelText, String okText, ConfirmCallback callback) {
        DefaultDialog dialog = new DefaultDialog(context);
        dialog.setContentView(R.layout.dialog_default);
        // cancelable controls whether the back key can close the dialog.
        dialog.setCancelable(cancelable);
        AppUtils.setupDialog(context, dialog);
        dialog.title = title;
        dialog.message = message;
        dialog.cancelText = cancelText;
        dialog.okText = okText;
        dialog.callback = callback;

        //updateViews
        AppPreferences settings = AppPreferences.getInstance(dialog.getContext());
        TextView textView = (TextView) dialog.findViewById(R.id.text_title);
        textView.setText(dialog.title);
        textView.setTextColor(settings.getTextColor());

        textView = (TextView) dialog.findViewById(R.id.text_message);
        textView.setText(dialog.message);
        textView.setTextColor(settings.getTextColor());

        Button button = (Button) dialog.findViewById(R.id.button_cancel);
        button.setText(dialog.cancelText);
        button.setTextColor(settings.getTextColor());
        // Mode 0 marks the cancel button and 1 the OK button for DialogButtonListener.
        button.setOnClickListener(new DialogButtonListener(dialog, 0));

        button = (Button) dialog.findViewById(R.id.button_ok);
        button.setText(dialog.okText);
        button.setTextColor(settings.getTextColor());
        button.setOnClickListener(new DialogButtonListener(dialog, 1));

        dialog.show();
    }

    public DefaultDialog(Context context) {
        super(context);
    }
}
