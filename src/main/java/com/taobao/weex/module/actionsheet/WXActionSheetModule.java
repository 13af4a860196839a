package com.taobao.weex.module.actionsheet;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * Weex module that shows an action sheet.
 *
 */
public class WXActionSheetModule extends WXModule {
  public static transient volatile IpChange $ipChange;

  /**
   * Shows an action sheet built from the given options; the result is reported through the callback.
   *
   * @param options the action sheet options
   * @param callback the callback of the action sheet
   */
  @JSMethod(uiThread = true)
  public void show(String options, JSCallback callback) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange){
      // When $ipChange is set, the call goes to it with this method's descriptor and arguments,
      // and the body below is skipped.
      change.ipc$dispatch("show.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, options, callback});
      return;
    }
    Context context = mWXSDKInstance.J();
    // Without a context no sheet is shown and the callback is never invoked.
    if(context == null){
      return;
    }
    ActionSheet.showActionSheet(context, options, callback);
  }

  public static Object ipc$super(WXActionSheetModule module, String s, Object... os) throws InstantReloadException {
    // Always throws; a null name fails here first with NullPointerException.
    s.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
        Integer.valueOf(s.hashCode()), "com/taobao/weex/module/actionsheet/WXActionSheetModule"));
  }
}
