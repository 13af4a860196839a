package com.taobao.homeai.transition;

import android.content.Context;
import android.content.Intent;

import com.taobao.homeai.view.video.beans.TransParams;

/**
 * The one place transitions between a video and its full page go through: holds the adapter that
 * opens the full page and makes the view a transition plays in, and whether a transition is
 * running (entering or exiting) or exiting.
 */
public class TransitionManager {

    private static final TransitionManager INSTANCE = new TransitionManager();

    private TransitionAdapter adapter;
    private boolean transitioning;
    private boolean exiting;

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    public void registerAdapter(TransitionAdapter adapter) {
        this.adapter = adapter;
    }

    /** The business params the opening page handed on ("BIZ_PARAM"), or null. */
    public static TransParams parseParams(Intent intent) {
        return intent != null ? (TransParams) intent.getParcelableExtra("BIZ_PARAM") : null;
    }

    /** The view the registered adapter plays a transition in, or null without an adapter. */
    public TransitionView createTransitionView(Context context) {
        return adapter != null ? adapter.createTransitionView(context) : null;
    }

    /**
     * Opens the full page from a video view through the registered adapter, with where the view
     * stands on the screen; the view playing before (the shared player's, or null) hands over to
     * it. False without an adapter or a view.
     */
    public boolean startTransition(TransitionPlayer playing, TransitionPlayer player, TransParams transParams) {
        if (adapter == null || player == null) {
            return false;
        }
        android.view.View view = player.getView();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        TransitionParam param = new TransitionParam();
        param.left = location[0];
        param.top = location[1];
        param.width = view.getWidth();
        param.height = view.getHeight();
        param.right = param.left + param.width;
        param.bottom = param.top + param.height;
        return adapter.startTransition(player, param, transParams);
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    public boolean isExiting() {
        return exiting;
    }

    void setTransitioning(boolean transitioning, boolean exiting) {
        this.transitioning = transitioning;
        this.exiting = exiting;
    }

    /**
     * Ends a transition once its page has released its animations. The adapter stays registered
     * for the next one.
     */
    public void reset() {
        transitioning = false;
        exiting = false;
    }
}
