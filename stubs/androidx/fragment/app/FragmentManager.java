// Stand-in for AndroidX FragmentManager (androidx.fragment.app): keeps the fragments of one
// FragmentActivity, runs committed transactions on the main thread, and moves every fragment
// through its lifecycle as the activity moves (views go into the container view by id).
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import fragment.ActivityHost;
import fragment.BackStackRecord;

/**
 * Keeps the added fragments in a list and moves each one to the activity's state. enqueue and
 * executePendingTransactions make none of AndroidX's checks, which throw IllegalStateException for
 * a commit after state is saved, a call off the main thread, or a call made while transactions are
 * already running.
 */
public class FragmentManager {
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int VIEW_CREATED = 2;
    public static final int STARTED = 3;
    public static final int RESUMED = 4;

    public final FragmentStore mFragmentStore = new FragmentStore();
    final ActivityHost host;
    int mCurState = INITIALIZING;
    private final ArrayList<BackStackRecord> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execPending = this::executePendingTransactions;

    FragmentManager(ActivityHost host) {
        this.host = host;
    }

    /** The manager of a FragmentActivity (fragment.ActivityHost). */
    public static FragmentManager create(ActivityHost host) {
        return new FragmentManager(host);
    }

    public BackStackRecord beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Queues a committed transaction; it runs on the main thread, as in the library. */
    public void enqueue(BackStackRecord record) {
        pending.add(record);
        if (pending.size() == 1) handler.post(execPending);
    }

    public boolean executePendingTransactions() {
        handler.removeCallbacks(execPending);
        boolean ran = false;
        while (!pending.isEmpty()) {
            BackStackRecord record = pending.remove(0);
            record.run();
            ran = true;
        }
        return ran;
    }

    public Fragment findFragmentById(int id) {
        ArrayList<Fragment> added = mFragmentStore.added;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).mFragmentId == id) return added.get(i);
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        ArrayList<Fragment> added = mFragmentStore.added;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).mTag)) return added.get(i);
        }
        return null;
    }

    public void addFragment(Fragment fragment) {
        if (mFragmentStore.added.contains(fragment)) return;
        mFragmentStore.added.add(fragment);
        fragment.mFragmentManager = this;
        fragment.mHost = host;
        fragment.moveToState(mCurState);
    }

    public void removeFragment(Fragment fragment) {
        if (!mFragmentStore.added.remove(fragment)) return;
        fragment.moveToState(INITIALIZING);
        fragment.mFragmentManager = null;
        fragment.mHost = null;
    }

    /** Moves the fragments with the activity: 0 destroyed, 1 created, 2 views made, 3 started, 4 resumed. */
    public void dispatchState(int state) {
        if (state > mCurState) executePendingTransactions();
        mCurState = state;
        for (Fragment fragment : mFragmentStore.getFragments()) {
            fragment.moveToState(state);
        }
        if (state >= STARTED) executePendingTransactions();
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        for (Fragment fragment : mFragmentStore.getFragments()) {
            fragment.onConfigurationChanged(configuration);
        }
    }

    public void dispatchSaveState(Bundle outState) {
        for (Fragment fragment : mFragmentStore.getFragments()) {
            fragment.onSaveState(outState);
        }
    }
}
