// Stand-in for the fragment library's activity interface (me.yokeyword.fragmentation, short name e).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface e {
    f getSupportDelegate();

    void onBackPressedSupport();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    void loadRootFragment(int containerId, ISupportFragment toFragment);

    ISupportFragment getTopFragment();
}
