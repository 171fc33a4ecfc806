// Stand-in for AndroidX DialogFragment (androidx.fragment.app): a fragment shown as a Dialog; the
// dialog comes from onCreateDialog, gets the fragment's view as content, shows while the fragment
// is started and is dismissed when the fragment is removed.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import fragment.BackStackRecord;

/**
 * Always shows the fragment in a dialog, because performCreateView clears the container id even
 * when a transaction placed the fragment in a container. AndroidX instead embeds the view of a
 * DialogFragment added with a container id in that container and shows no dialog.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private boolean cancelable = true;
    public Dialog dialog;
    private boolean dismissed;
    private FragmentManager shownBy;

    public int getTheme() {
        return 0;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        shownBy = manager;
        BackStackRecord record = new BackStackRecord(manager);
        record.doAddOp(0, this, tag, BackStackRecord.OP_ADD);
        record.commit();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        FragmentManager manager = mFragmentManager != null ? mFragmentManager : shownBy;
        if (manager != null) {
            BackStackRecord record = new BackStackRecord(manager);
            record.remove(this);
            record.commitInternal(allowStateLoss);
        }
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dismissInternal(true);
    }

    @Override
    LayoutInflater performGetLayoutInflater(Bundle savedInstanceState) {
        dialog = onCreateDialog(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(this);
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    void performCreateView() {
        mContainerId = 0;
        LayoutInflater inflater = performGetLayoutInflater(null);
        mView = onCreateView(inflater, null, null);
        if (mView != null) {
            dialog.setContentView(mView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
