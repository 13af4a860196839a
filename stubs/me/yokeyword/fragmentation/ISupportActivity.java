// Stand-in for the fragment library's activity interface (me.yokeyword.fragmentation.ISupportActivity).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    void onBackPressedSupport();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    void loadRootFragment(int containerId, ISupportFragment toFragment);

    ISupportFragment getTopFragment();
}
