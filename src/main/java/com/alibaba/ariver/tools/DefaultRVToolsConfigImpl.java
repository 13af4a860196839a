/*
 * Decides whether the RV tools may run for a launch. A runtime flag set through enableRVTool turns
 * them on unconditionally. Otherwise the launch bundle must carry a debug or trial scene, and the
 * remote config key ta_rvtools_global_switch must be true. rethrowWhenInitFailed reports true
 * unless the hook answers instead.
 */
package com.alibaba.ariver.tools;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultRVToolsConfigImpl implements RVToolsConfig {
  public static transient volatile IpChange $ipChange;

  /**
   * AtomicBoolean lets enableRVTool and isEnable run on different threads without locking; it
   * starts false, so the config checks decide until the flag is set.
   */
  private AtomicBoolean enabled = new AtomicBoolean(false);
  
  @Override
  public boolean isEnable(Bundle paramBundle) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Boolean)ipChange.ipc$dispatch("isEnable.(Landroid/os/Bundle;)Z", new Object[] { this, paramBundle })).booleanValue(); 
    // A flag set through enableRVTool wins before the config service or the bundle is looked at.
    if (this.enabled.get())
      return true; 
    // Otherwise only with the global switch on and a debug or trial launch
    return isGlobalSwitchOn() && isDebugScene(paramBundle);
  }
  
  @Override
  public void enableRVTool(boolean paramBoolean) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("enableRVTool.(Z)V", new Object[] { this, new Boolean(paramBoolean) });
      return;
    } 
    this.enabled.set(paramBoolean);
  }
  
  @Override
  public boolean rethrowWhenInitFailed() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? ((Boolean)ipChange.ipc$dispatch("rethrowWhenInitFailed.()Z", new Object[] { this })).booleanValue() : true;
  }
  
  private boolean isDebugScene(Bundle paramBundle) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)Z", new Object[] { this, paramBundle })).booleanValue(); 
    AppInfoScene appInfoScene = AppInfoScene.extractScene(paramBundle);
    // Both sides are enum constants, so == compares identity; any other scene yields false,
    // including whatever extractScene returns for a bundle without one.
    return (AppInfoScene.DEBUG == appInfoScene || AppInfoScene.TRIAL == appInfoScene);
  }
  
  private boolean isGlobalSwitchOn() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue(); 
    RVConfigService rVConfigService = RVProxy.get(RVConfigService.class);
    // A missing config service counts as off, and the key defaults to false, so the switch is on
    // only when the service exists and returns true.
    return !(rVConfigService == null || !rVConfigService.getConfigBoolean("ta_rvtools_global_switch", false));
  }
}
