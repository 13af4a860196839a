package com.taobao.homeai.transition;

/**
 * The view a transition plays in on the page it opens.
 */
public interface TransitionView {
}
