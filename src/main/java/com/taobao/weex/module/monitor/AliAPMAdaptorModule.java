/*
 * Passes a map from script to BasePublishController.report together with the value of
 * mWXSDKInstance.J(), first showing a toast naming the method when FeatureSwitch2.isEnabled() is
 * true. When the static $ipChange is set, the method hands its call to it and returns.
 */
package com.taobao.weex.module.monitor;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.monitor.adaptor.BasePublishController;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

import app.media.FeatureSwitch2;

public class AliAPMAdaptorModule extends WXModule {
  public static transient volatile IpChange $ipChange;

  @WXModuleAnno
  public void reportFeedbackFullstrace(Map<String, Object> map) {
    IpChange change = $ipChange;
    // The dispatch string names the method and its descriptor, so it must change if the signature
    // changes.
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("reportFeedbackFullstrace.(Ljava/util/Map;)V", new Object[]{this, map});
      return;
    }
    if(FeatureSwitch2.isEnabled()){
      TBToast.makeText(this.mWXSDKInstance.J(), "AliAPMAdaptorModule.reportFeedbackFullstrace", 0L).show();
    }
    BasePublishController.report(this.mWXSDKInstance.J(), map);
  }

  public static Object ipc$super(AliAPMAdaptorModule module, String s, Object... os) throws InstantReloadException {
    s.hashCode();
    // Every name fails, so this always throws.
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
        Integer.valueOf(s.hashCode()), "com/taobao/weex/module/monitor/AliAPMAdaptorModule"));
  }

}
