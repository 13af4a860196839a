/*
 * Registers the cut panel as a custom module. Its enter and exit animations are both
 * OffsetAnimation instances built with 300L, and its content is a new CutPanelFragment.
 */
package com.taobao.taopai.container.edit.impl.modules.cut;

import android.view.animation.Animation;

import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.media.CustomModule;
import app.media.OffsetAnimation;

public final class CutPanelModule extends CustomModule {

    @Override
    public Animation getEnterAnimation() {
        return OffsetAnimation.create(300L);
    }

    @Override
    public Animation getExitAnimation() {
        return new OffsetAnimation(300L);
    }

    @Override
    public CustomFragment createFragment() {
        // Each call returns a fresh fragment; this module keeps no reference to it.
        return new CutPanelFragment();
    }
}
