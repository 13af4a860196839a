package com.taobao.homeai.transition;

import android.content.Context;

import com.taobao.homeai.view.video.beans.TransParams;

/**
 * Opens the page a transition leads to and makes the view it plays in.
 */
public interface TransitionAdapter {

    TransitionView createTransitionView(Context context);

    boolean startTransition(TransitionPlayer player, TransitionParam transitionParam, TransParams transParams);
}
