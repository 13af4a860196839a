/*
 * Supplies the cut panel module by name to the module registry, creating it on the first request
 * and returning that same instance on later requests.
 */
package com.taobao.taopai.container.edit.impl.modules.cut;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.CustomModule;
import app.media.ModuleRegistry3;

public final class CutPanelProvider extends ModuleRegistry3 {
  public static transient volatile IpChange $ipChange;
  private CutPanelModule cutPanel;

  @Override
  public CustomModule createModule(String moduleName) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (CustomModule) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/fnu;", new Object[]{this, moduleName});
    }

    // Any other name, null included, returns null; a non-null result is always the one cached
    // CutPanelModule.
    if ("Cut-panel".equals(moduleName)) {
      if (cutPanel == null) {
        cutPanel = new CutPanelModule();
      }

      return cutPanel;
    }

    return null;
  }

  /**
   * Matches no name, so every call throws InstantReloadException.
   */
  public static Object ipc$super(CutPanelProvider provider, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "com/taobao/taopai/container/edit/impl/modules/cut/a"));
  }
}
