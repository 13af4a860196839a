/*
 * Describes the music panel module: each fragment request builds a new MusicPanelFragment, and the
 * enter and exit animations are both OffsetAnimation built with 300L.
 */
package com.taobao.taopai.container.edit.impl.modules.music;

import android.view.animation.Animation;

import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.media.CustomModule;
import app.media.OffsetAnimation;

/**
 * MusicView扩展模块
 *
 */
public final class MusicPanelSpec extends CustomModule {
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
    return new MusicPanelFragment();
  }
}
