// Stand-in for the fragment library's page delegate (me.yokeyword.fragmentation.SupportFragmentDelegate): a page's
// visibility (lazy init, visible, invisible), its child and sibling pages loaded, shown, started and popped with the
// FragmentManagers, results handed back to the page that started it; no animations are played.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private FragmentAnimator animator;
    private Bundle savedState;
    private Bundle newBundle;
    private boolean lazyInitDone;
    private boolean supportVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ISupportFragment resultTo;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** The page counts as resumed from here on. */
    public void onResume() {
        setVisible(!fragment.isHidden() && fragment.getUserVisibleHint());
    }

    public void onPause() {
        setVisible(false);
    }

    public void onDestroyView() {
        lazyInitDone = false;
    }

    /** A page started for a result hands it to the page that started it. */
    public void onDestroy() {
        if (resultTo != null) {
            resultTo.onFragmentResult(requestCode, resultCode, resultData);
            resultTo = null;
        }
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisible();
    }

    private void updateVisible() {
        setVisible(fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint());
    }

    private void setVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** The screen's page animations. */
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fromActivity = activity instanceof ISupportActivity ? ((ISupportActivity) activity).getFragmentAnimator() : null;
        return fromActivity != null ? fromActivity : new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (animator == null) {
            animator = support.onCreateFragmentAnimator();
        }
        return animator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        animator = fragmentAnimator;
    }

    /** The page keeps no back handling of its own. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /** The bundle a page already on the stack gets when it is started again. */
    public void putNewBundle(Bundle bundle) {
        newBundle = bundle;
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /** The page becomes the only one in the container of this page's view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction().replace(containerId, to, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag).commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    /** Adds the child pages into the container, each not yet added, and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            if (to == null) {
                continue;
            }
            if (!to.isAdded()) {
                transaction.add(containerId, to, to.getClass().getName());
            }
            if (i == showPosition) {
                transaction.show(to);
            } else {
                transaction.hide(to);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows one child page and hides every other one. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Shows one child page and hides another (or every other one when hideFragment is null). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = fragment.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null) {
            transaction.hide((Fragment) hideFragment);
        } else {
            for (Fragment child : fm.getFragments()) {
                if (child != showFragment) {
                    transaction.hide(child);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** The new page takes this page's container; this page waits on the back stack. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    /** With a launch mode, a single-top or single-task page already there gets its new bundle instead. */
    public void start(ISupportFragment toFragment, int launchMode) {
        if (launchMode != ISupportFragment.STANDARD) {
            ISupportFragment existing = SupportHelper.findFragment(fragment.getFragmentManager(), toFragment.getClass());
            boolean onTop = existing != null && existing == SupportHelper.getTopFragment(fragment.getFragmentManager());
            if (existing != null && (launchMode == ISupportFragment.SINGLETASK || onTop)) {
                if (!onTop) {
                    popTo(existing.getClass(), false);
                }
                existing.onNewBundle(toFragment.getSupportDelegate().newBundle);
                return;
            }
        }
        start(toFragment, toFragment.getClass().getName());
    }

    void start(ISupportFragment toFragment, String tag) {
        fragment.getFragmentManager().beginTransaction().hide(fragment).add(fragment.getId(), (Fragment) toFragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** The new page hands its result back to this page when it is closed. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragmentDelegate to = toFragment.getSupportDelegate();
        to.resultTo = support;
        to.requestCode = requestCode;
        start(toFragment);
    }

    /** The new page takes this page's place. */
    public void startWithPop(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        fragment.getFragmentManager().beginTransaction().remove(fragment).add(fragment.getId(), to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** The pages down to the one of that class are popped, then the new page is started. */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment);
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        fragment.getFragmentManager().beginTransaction().add(fragment.getId(), to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** The new page replaces this one in its container. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), to, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void pop() {
        fragment.getFragmentManager().popBackStack();
    }

    public void popChild() {
        fragment.getChildFragmentManager().popBackStack();
    }

    /** Back to the page of that class in this page's stack (it too when included). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(fragment.getFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /** The same in this page's own child stack. */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(fragment.getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    private void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean include, Runnable after) {
        fm.popBackStackImmediate(targetFragmentClass.getName(), include ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (after != null) {
            after.run();
        }
    }

    /** Runs after the transactions now pending. */
    public void enqueueAction(Runnable runnable) {
        post(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
