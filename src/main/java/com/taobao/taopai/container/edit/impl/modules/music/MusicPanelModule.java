/*
 * Describes the music panel as a fragment-backed editor module: it supplies zoom animations for
 * entering and leaving, and a MusicPanelFragment for its content.
 */
package com.taobao.taopai.container.edit.impl.modules.music;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.container.edit.module.show.fragment.FragmentEditorModule;

import org.json.JSONObject;

import app.core.ZoomAnimation;

/**
 * 音乐模块
 */

public final class MusicPanelModule extends FragmentEditorModule {

    public MusicPanelModule(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Animation getExitAnimation() {
        // Exit uses the ZoomAnimation.create factory, while enter uses the constructor.
        return ZoomAnimation.create(300);
    }

    @Override
    public Animation getEnterAnimation() {
        return new ZoomAnimation(300);
    }

    @Override
    public EditorFragment createFragment() {
        // A new fragment is made on every call; none is cached here.
        return new MusicPanelFragment();
    }


}
