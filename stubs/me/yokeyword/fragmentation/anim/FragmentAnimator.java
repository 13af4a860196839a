// Stand-in for the fragment library's page animations (me.yokeyword.fragmentation.anim): the four animation resources of a page change.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    public void setPopEnter(int popEnter) {
        this.popEnter = popEnter;
    }

    public void setPopExit(int popExit) {
        this.popExit = popExit;
    }
}
