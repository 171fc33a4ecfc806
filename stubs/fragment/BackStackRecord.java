// Stand-in for AndroidX BackStackRecord (androidx.fragment.app.BackStackRecord; the files name it
// fragment.BackStackRecord, fragments.FragmentBatch and g1.a_2), the FragmentTransaction that
// FragmentManager runs: add / remove / replace operations with enter and exit animations.
package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class BackStackRecord {
    public static final int OP_ADD = 1;
    static final int OP_REMOVE = 3;

    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    public int mEnterAnim;
    public int mExitAnim;
    public int mPopEnterAnim;
    public int mPopExitAnim;
    boolean committed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * AndroidX also resets both pop animations to 0 here; this stub leaves them as they were.
     */
    public BackStackRecord setCustomAnimations(int enter, int exit) {
        mEnterAnim = enter;
        mExitAnim = exit;
        return this;
    }

    public BackStackRecord add(int containerViewId, Fragment fragment) {
        doAddOp(containerViewId, fragment, null, OP_ADD);
        return this;
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        fragment.setPlace(containerViewId, tag);
        ops.add(new Op(opcmd, fragment));
    }

    public BackStackRecord remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public int commit() {
        return commitInternal(false);
    }

    /**
     * The allowStateLoss flag is ignored: AndroidX throws on a commit after state is saved unless
     * it is true.
     */
    public int commitInternal(boolean allowStateLoss) {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.enqueue(this);
        return -1;
    }

    /** Runs the operations; called by FragmentManager when it executes this transaction. */
    public void run() {
        for (Op op : ops) {
            switch (op.cmd) {
                case OP_ADD:
                    op.fragment.setNextAnim(mEnterAnim);
                    manager.addFragment(op.fragment);
                    break;
                case OP_REMOVE:
                    op.fragment.setNextAnim(mExitAnim);
                    manager.removeFragment(op.fragment);
                    break;
            }
        }
    }
}
