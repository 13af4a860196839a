// Stand-in for the fragment library's base page (me.yokeyword.fragmentation): a support Fragment that loads,
// shows, hides, starts and pops pages with the FragmentManagers, and tells a page when it becomes visible.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean lazyInitDone;
    private boolean supportVisible;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && isResumed());
    }

    private void updateVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** The page's change animations; the stand-in plays none. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** No enter animation is played, so it has ended as soon as the page's view is made. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onEnterAnimationEnd(savedInstanceState);
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Sets the click listener on each view of root with one of the ids (ids not found are skipped). */
    public void setClickViews(View.OnClickListener listener, View root, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void hideSoftInput() {
        View view = getView();
        if (view == null) {
            return;
        }
        InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    /** Asks the page to reload its content; a page without content to reload does nothing. */
    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The new page takes this page's container; this page waits on the back stack. */
    @Override
    public void start(ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        getFragmentManager().beginTransaction().hide(this).add(getId(), fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** The new page takes this page's place. */
    @Override
    public void startWithPop(ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getFragmentManager().beginTransaction().remove(this).add(getId(), fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /** Back to the page under this one. */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        loadMultipleRootFragment(containerId, showPosition, false, toFragments);
    }

    /** Adds the child pages into the container, each not yet added, and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, boolean allowAnimation, ISupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            if (fragment == null) {
                continue;
            }
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, fragment.getClass().getName());
            }
            if (i == showPosition) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Shows one child page and hides another (or every other one when hideFragment is null). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null) {
            transaction.hide((Fragment) hideFragment);
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != showFragment) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return h.a(getChildFragmentManager(), fragmentClass);
    }
}
