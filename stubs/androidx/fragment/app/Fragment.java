// Stand-in for AndroidX Fragment (androidx.fragment.app): a part of a screen that FragmentManager
// attaches to its FragmentActivity, whose view goes into the container view with the fragment's id,
// and whose lifecycle calls follow the activity's.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import fragment.ActivityHost;

/**
 * Runs its own lifecycle through moveToState, one step per state, calling only onCreate,
 * onCreateView, onStart and onResume on the way up and their reverse on the way down. AndroidX
 * also calls onAttach, onViewCreated, onDestroyView and onDetach around these steps, and this
 * class has none of them.
 */
public class Fragment implements View.OnCreateContextMenuListener {
    int mState = FragmentManager.INITIALIZING;
    public Bundle arguments;
    FragmentManager mFragmentManager;
    ActivityHost mHost;
    int mFragmentId;
    int mContainerId;
    String mTag;
    int mNextAnim;
    ViewGroup mContainer;
    View mView;
    /** Set by the lifecycle calls of this class (the library's "called" check). */
    public boolean resumed;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final ActivityHost getHost() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return mHost;
    }

    public final ActivityHost requireHost() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFragmentManager;
    }

    public void openActivity(Intent intent) {
        requireContext().startActivity(intent);
    }

    /**
     * The launcher registers with the host activity when first launched (the fragment may not be
     * attached yet when its fields are initialised).
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(final ActivityResultCallback<O> callback, final ActivityResultContract<I, O> contract) {
        // AndroidX registers while the fragment is being created and throws IllegalStateException
        // if registerForActivityResult is called once the fragment is past CREATED; here the call
        // is allowed at any time.
        return new ActivityResultLauncher<I>() {
            private ActivityResultLauncher<I> registered;

            @Override
            public void launch(I input) {
                if (registered == null) registered = requireHost().registerForActivityResult(contract, callback);
                registered.launch(input);
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
        resumed = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
        resumed = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onSaveState(Bundle outState) {
    }

    public void onPause() {
        resumed = true;
    }

    public void onStop() {
        resumed = true;
    }

    public void onDestroy() {
        resumed = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        resumed = true;
    }

    /** Where a transaction puts this fragment: container view id (0 = none) and tag. */
    public final void setPlace(int containerViewId, String tag) {
        if (tag != null) mTag = tag;
        if (containerViewId != 0) {
            mContainerId = containerViewId;
            mFragmentId = containerViewId;
        }
    }

    /** Animation for the next time the view is added or removed. */
    public final void setNextAnim(int anim) {
        mNextAnim = anim;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        requireHost().onCreateContextMenu(menu, v, menuInfo);
    }

    LayoutInflater performGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(mHost);
    }

    void performCreateView() {
        LayoutInflater inflater = performGetLayoutInflater(null);
        ViewGroup container = null;
        if (mContainerId != 0) {
            container = (ViewGroup) mHost.findViewById(mContainerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId) + " for fragment " + this);
            }
        }
        mContainer = container;
        // The saved state is always null here and in onCreate, unlike AndroidX, which passes the
        // state saved before the fragment was recreated.
        mView = onCreateView(inflater, container, null);
        if (mView != null) {
            if (container != null) {
                if (mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
                container.addView(mView);
                runAnimation();
            }
        }
    }

    private void runAnimation() {
        if (mNextAnim != 0 && mView != null) {
            Animation animation = AnimationUtils.loadAnimation(mHost, mNextAnim);
            mView.startAnimation(animation);
        }
        mNextAnim = 0;
    }

    /** Takes the view out of its container; an exit animation keeps it drawn until it ends. */
    void performDestroyView() {
        if (mView != null && mContainer != null) {
            final ViewGroup container = mContainer;
            final View view = mView;
            if (mNextAnim != 0) {
                Animation animation = AnimationUtils.loadAnimation(mHost, mNextAnim);
                container.startViewTransition(view);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        container.post(() -> container.endViewTransition(view));
                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }
                });
                view.startAnimation(animation);
            }
            container.removeView(view);
        }
        mNextAnim = 0;
        mContainer = null;
        mView = null;
    }

    void moveToState(int newState) {
        while (mState < newState) {
            switch (mState) {
                case FragmentManager.INITIALIZING:
                    onCreate(null);
                    break;
                case FragmentManager.CREATED:
                    performCreateView();
                    break;
                case FragmentManager.VIEW_CREATED:
                    onStart();
                    break;
                case FragmentManager.STARTED:
                    onResume();
                    break;
            }
            mState++;
        }
        while (mState > newState) {
            switch (mState) {
                case FragmentManager.RESUMED:
                    onPause();
                    break;
                case FragmentManager.STARTED:
                    onStop();
                    break;
                case FragmentManager.VIEW_CREATED:
                    performDestroyView();
                    break;
                case FragmentManager.CREATED:
                    onDestroy();
                    break;
            }
            mState--;
        }
    }
}
