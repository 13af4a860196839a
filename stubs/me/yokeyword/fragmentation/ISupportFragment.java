// Stand-in for the fragment library's page interface (me.yokeyword.fragmentation): the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Launch modes of start(toFragment, launchMode). */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    SupportFragmentDelegate getSupportDelegate();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onLazyInitView(Bundle savedInstanceState);

    boolean isSupportVisible();

    void onSupportVisible();

    void onSupportInvisible();

    FragmentAnimator onCreateFragmentAnimator();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    void onRefresh();

    boolean onBackPressedSupport();

    void start(ISupportFragment toFragment);

    void startWithPop(ISupportFragment toFragment);
}
