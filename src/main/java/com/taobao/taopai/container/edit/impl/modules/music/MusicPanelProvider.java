/*
 * Supplies the music panel module on request by name, creating one MusicPanelSpec on first request
 * and returning that same instance afterwards; any other name yields null.
 */
package com.taobao.taopai.container.edit.impl.modules.music;

import app.media.CustomModule;
import app.media.ModuleRegistry3;

public final class MusicPanelProvider extends ModuleRegistry3 {
  private MusicPanelSpec musicPanel;

  @Override
  public CustomModule createModule(final String name) {
    if ("Music-panel".equals(name)) {
      if (null == musicPanel) {
        musicPanel = new MusicPanelSpec();
      }
      return musicPanel;
    }

    return null;
  }
}
