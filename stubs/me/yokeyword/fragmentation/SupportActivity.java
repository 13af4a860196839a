// Stand-in for the fragment library's base screen (me.yokeyword.fragmentation.SupportActivity): an AppCompatActivity whose
// pages are loaded, found and popped through the library's activity delegate (f).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    private final f delegate = new f(this);

    @Override
    public f getSupportDelegate() {
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.a(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        delegate.h();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return delegate.a(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        delegate.f();
    }

    @Override
    public void onBackPressedSupport() {
        delegate.g();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.c();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.d();
    }

    @Override
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        delegate.a(containerId, toFragment);
    }

    @Override
    public ISupportFragment getTopFragment() {
        return SupportHelper.a(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.a(getSupportFragmentManager(), fragmentClass);
    }
}
