// Stand-in for AndroidX BackStackRecord (androidx.fragment.app), the FragmentTransaction that
// FragmentManager runs: add / remove / replace operations with enter and exit animations.
package androidx.fragment.app;

import java.util.ArrayList;

public final class BackStackRecord {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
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

    public BackStackRecord add(Fragment fragment, String tag) {
        doAddOp(0, fragment, tag, OP_ADD);
        return this;
    }

    public BackStackRecord replace(int containerViewId, Fragment fragment, String tag) {
        doAddOp(containerViewId, fragment, tag, OP_REPLACE);
        return this;
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (tag != null) fragment.mTag = tag;
        if (containerViewId != 0) {
            fragment.mContainerId = containerViewId;
            fragment.mFragmentId = containerViewId;
        }
        ops.add(new Op(opcmd, fragment));
    }

    public BackStackRecord remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public int commit() {
        return commitInternal(false);
    }

    public int commitInternal(boolean allowStateLoss) {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.enqueue(this);
        return -1;
    }

    void run() {
        for (Op op : ops) {
            switch (op.cmd) {
                case OP_ADD:
                    op.fragment.mNextAnim = mEnterAnim;
                    manager.addFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    for (Fragment old : manager.mFragmentStore.getFragments()) {
                        if (old.mContainerId == op.fragment.mContainerId && old != op.fragment) {
                            old.mNextAnim = mExitAnim;
                            manager.removeFragment(old);
                        }
                    }
                    op.fragment.mNextAnim = mEnterAnim;
                    manager.addFragment(op.fragment);
                    break;
                case OP_REMOVE:
                    op.fragment.mNextAnim = mExitAnim;
                    manager.removeFragment(op.fragment);
                    break;
            }
        }
    }
}
