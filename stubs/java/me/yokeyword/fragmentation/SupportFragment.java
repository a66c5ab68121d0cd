// Stand-in for the Fragmentation library (me.yokeyword, not served by Maven Central): support fragments with visibility hooks.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * A fragment that is told when the user can see it. It counts as visible while it is resumed, not
 * hidden, has the user-visible hint and its parent fragment (if any) is visible. Each change calls
 * onSupportVisible or onSupportInvisible and is passed on to its child fragments. The first time it
 * becomes visible, onLazyInitView follows onSupportVisible.
 *
 * Fragments are added with their class name as tag, and every transaction runs at once, so the
 * added fragments are in place when the call returns.
 */
public class SupportFragment extends Fragment {
    private Bundle savedState;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationDone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!enterAnimationDone) {
            // There are no transition animations, so the enter animation ends once the fragment
            // first resumes, with its view in place.
            enterAnimationDone = true;
            onEnterAnimationEnd(savedState);
        }
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /** Called once, the first time the fragment becomes visible, right after onSupportVisible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Called once, when the fragment first resumes. */
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    /** Called each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** Called each time the fragment stops being visible to the user. */
    public void onSupportInvisible() {
    }

    /** The child fragment of this class (added with its class name as tag), or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Adds a child fragment into the container with this id. */
    public void loadRootFragment(int containerId, SupportFragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName());
        runNow(manager, transaction);
    }

    /**
     * Shows the fragment and hides the others in its container. The fragment may belong to another
     * manager than this one's children, e.g. the activity's.
     */
    public void showHideFragment(SupportFragment showFragment) {
        showHide(showFragment);
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).supportVisible : !parent.isHidden());
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateSupportVisible();
            }
        }
    }

    static void showHide(SupportFragment showFragment) {
        FragmentManager manager = showFragment.getFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != showFragment && fragment.getId() == showFragment.getId()) {
                transaction.hide(fragment);
            }
        }
        runNow(manager, transaction.show(showFragment));
    }

    /**
     * Commits and runs the transaction. While the manager is itself running transactions (a call
     * from a lifecycle method) it cannot run another at once; it then runs right after them.
     */
    static void runNow(FragmentManager manager, FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // Queued: the manager runs it when it has finished its current transactions.
        }
    }
}
