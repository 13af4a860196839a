// Stand-in for the fragment library's activity delegate (me.yokeyword.fragmentation, short name f): loads,
// shows and pops the activity's pages with the support FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class f {
    private final ISupportActivity activity;
    private FragmentAnimator animator;
    private int containerId;

    public f(ISupportActivity activity) {
        this.activity = activity;
    }

    private FragmentManager manager() {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
        animator = activity.onCreateFragmentAnimator();
    }

    /** onPostCreate */
    public void b(Bundle savedInstanceState) {
    }

    /** onDestroy */
    public void h() {
    }

    /** dispatchTouchEvent: the delegate takes no touches. */
    public boolean a(MotionEvent ev) {
        return false;
    }

    /** onBackPressed */
    public void f() {
        activity.onBackPressedSupport();
    }

    /** onBackPressedSupport: the top page first, then the back stack, then the activity closes. */
    public void g() {
        ISupportFragment top = SupportHelper.a(manager());
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        if (manager().getBackStackEntryCount() > 0) {
            manager().popBackStack();
        } else {
            ((FragmentActivity) activity).finish();
        }
    }

    public FragmentAnimator c() {
        return animator;
    }

    public FragmentAnimator d() {
        return new FragmentAnimator();
    }

    /** loadRootFragment: the page becomes the only one in the container. */
    public void a(int containerId, ISupportFragment toFragment) {
        this.containerId = containerId;
        Fragment fragment = (Fragment) toFragment;
        manager().beginTransaction().replace(containerId, fragment, fragment.getClass().getName()).commitNowAllowingStateLoss();
    }

    /** showFragment: the page takes the container, kept on the back stack when saveStack. */
    public void a(ISupportFragment showFragment, boolean saveStack) {
        Fragment fragment = (Fragment) showFragment;
        String tag = fragment.getClass().getName();
        if (saveStack) {
            manager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        } else {
            manager().beginTransaction().replace(containerId, fragment, tag).commitNowAllowingStateLoss();
        }
    }
}
