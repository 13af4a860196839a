// Stand-in for the fragment library's extra transaction (me.yokeyword.fragmentation.ExtraTransaction): the page's
// transaction options; no caller sets any, so it holds only the page's delegate.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
    final SupportFragmentDelegate delegate;

    ExtraTransaction(SupportFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
