/*
 * Builds the filter panel fragment with this module's bundle as its arguments, and supplies offset
 * animations of 300L for entering and leaving.
 */
package com.taobao.taopai.container.edit.impl.modules.filter;

import android.view.animation.Animation;

import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.media.CustomModule;
import app.media.OffsetAnimation;

public final class FilterPanelModule extends CustomModule {
    @Override
    public CustomFragment createFragment() {
        FilterPanelFragment filterPanelFragment = new FilterPanelFragment();
        // The fragment reads its "from" page source and custom color and background keys from this
        // bundle.
        filterPanelFragment.setArguments(getBundle());
        return filterPanelFragment;
    }

    @Override
    public Animation getEnterAnimation() {
        return OffsetAnimation.create(300L);
    }

    @Override
    public Animation getExitAnimation() {
        return new OffsetAnimation(300L);
    }

}
