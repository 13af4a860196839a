// Stand-in for the fragment library's activity delegate (me.yokeyword.fragmentation.SupportActivityDelegate): loads,
// shows and pops the activity's pages with the support FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity activity;
    private FragmentAnimator animator;
    private int containerId;

    public SupportActivityDelegate(ISupportActivity activity) {
        this.activity = activity;
    }

    private FragmentManager manager() {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        animator = activity.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** The delegate takes no touches. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onBackPressed() {
        activity.onBackPressedSupport();
    }

    /** The top page first, then the back stack, then the activity closes. */
    public void onBackPressedSupport() {
        ISupportFragment top = SupportHelper.getTopFragment(manager());
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        if (manager().getBackStackEntryCount() > 0) {
            manager().popBackStack();
        } else {
            ((FragmentActivity) activity).finish();
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        return animator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** The page becomes the only one in the container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.containerId = containerId;
        Fragment fragment = (Fragment) toFragment;
        manager().beginTransaction().replace(containerId, fragment, fragment.getClass().getName()).commitNowAllowingStateLoss();
    }

    /** The page takes the container, kept on the back stack when saveStack. */
    public void replaceFragment(ISupportFragment showFragment, boolean saveStack) {
        Fragment fragment = (Fragment) showFragment;
        String tag = fragment.getClass().getName();
        if (saveStack) {
            manager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        } else {
            manager().beginTransaction().replace(containerId, fragment, tag).commitNowAllowingStateLoss();
        }
    }
}
