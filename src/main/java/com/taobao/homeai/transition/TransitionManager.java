package com.taobao.homeai.transition;

/**
 * The one place transitions between a video and its full page go through: holds the adapter that
 * opens the full page.
 */
public class TransitionManager {

    private static final TransitionManager INSTANCE = new TransitionManager();

    private TransitionAdapter adapter;

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    public void registerAdapter(TransitionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Ends a transition once its page has released its animations. The adapter stays registered
     * for the next one, and the manager keeps no other state of a running transition, so nothing
     * more is cleared.
     */
    public void reset() {
    }
}
