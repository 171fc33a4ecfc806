// Stand-in for AndroidX DialogFragment (androidx.fragment.app): a fragment shown as a Dialog; the
// dialog comes from onCreateDialog, gets the fragment's view as content, shows while the fragment
// is started and is dismissed when the fragment is removed.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import fragment.BackStackRecord;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    private int style = STYLE_NORMAL;
    private int theme;
    private boolean cancelable = true;
    Dialog mDialog;
    private boolean dismissed;

    public void setStyle(int style, int theme) {
        this.style = style;
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        BackStackRecord record = new BackStackRecord(manager);
        record.doAddOp(0, this, tag, BackStackRecord.OP_ADD);
        record.commit();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    public void dismissAllowingStateLoss() {
        dismissInternal(true);
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) return;
        dismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        if (mFragmentManager != null) {
            BackStackRecord record = new BackStackRecord(mFragmentManager);
            record.remove(this);
            record.commitInternal(allowStateLoss);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissInternal(true);
    }

    @Override
    LayoutInflater performGetLayoutInflater(Bundle savedInstanceState) {
        mDialog = onCreateDialog(savedInstanceState);
        if (style == STYLE_NO_TITLE) mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(cancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    void performCreateView() {
        mContainerId = 0;
        LayoutInflater inflater = performGetLayoutInflater(null);
        mView = onCreateView(inflater, null, null);
        if (mView != null) {
            mDialog.setContentView(mView);
            onViewCreated(mView, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
