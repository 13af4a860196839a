/*
 * Lazily creates one editor fragment per module and ties the module's lifecycle to it: pause calls
 * commit on the fragment and destroy calls rollback. Subclasses supply the fragment and may
 * override the enter and exit animations and the transition size. The final duration getters
 * derive their values from those animations.
 */
package com.taobao.taopai.container.edit.module.show.fragment;

import android.view.animation.Animation;

import org.json.JSONObject;

import app.core.Size4;

public abstract class EditorModule extends com.taobao.taopai.container.edit.module.EditorModule {

    /**
     * Cached fragment; it stays null until the first getFragment call.
     */
    private EditorFragment fragment;

    public EditorModule(JSONObject params) {
        super(params);
    }

    public abstract EditorFragment createFragment();

    /**
     * Creates the fragment on the first call only and links it back to this module, so later calls
     * and pause/destroy reuse the same instance; createFragment must not return null, or
     * setEditorModule throws.
     */
    public final EditorFragment getFragment() {
        if (null == fragment) {
            fragment = createFragment();
            fragment.setEditorModule(this);
        }
        return fragment;
    }

    public Animation getEnterAnimation() {
        return null;
    }

    public Animation getExitAnimation() {
        return null;
    }

    public final long getEnterDuration() {
        Animation animation = getEnterAnimation();
        // Zero when no enter animation is set, which is the default.
        return animation == null ? 0 : animation.getDuration();
    }

    public final long getExitDuration() {
        Animation animation = getExitAnimation();
        return animation == null ? 0 : animation.getDuration();
    }

    /**
     * The default null means no transition size; cw and ch are ignored here.
     */
    public Size4 getTransition(int cw, int ch) {
        return null;
    }

    @Override
    public void pause() {
        // Creates the fragment if it does not exist yet, so pause always has a fragment to commit.
        getFragment().commit();
    }

    @Override
    public void destroy() {
        getFragment().rollback();
    }
}
