/*
 * Extends the link component so that a click on its host view is handled by a new
 * LinkClickHandler, with each method first handing its call to an installed IpChange object when
 * one is set. onHostViewInitialized registers the click listener and then runs the superclass
 * setup. ipc$super lets such an object reach that superclass version through a private bridge
 * method.
 */
package com.alibaba.aliweex.adapter.component;

import com.alibaba.aliweex.plugin.LinkClickHandler;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXA;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;

public class WXExtA extends WXA {
  /**
   * When non-null, each method below passes its signature string and arguments to this object and
   * returns without running its own body.
   */
  public static transient volatile IpChange $ipChange;

  public WXExtA(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  public void onHostViewInitialized(WXFrameLayout host) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onHostViewInitialized.(Lcom/taobao/weex/ui/view/WXFrameLayout;)V", new Object[]{this,host});
      return;
    }
    addClickListener(new WXComponent.OnClickListener() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void onHostViewClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onHostViewClick.()V", new Object[]{this});
          return;
        }
        // Each click builds a fresh LinkClickHandler and passes this outer component to it; the
        // listener's own IpChange field is checked first, just as in the outer methods.
        new LinkClickHandler(getInstance().w()).handleClick(WXExtA.this);
      }
    });
    super.onHostViewInitialized(host);
  }

  // Dispatches patched calls to the superclass implementation by method signature.
  public static Object ipc$super(WXExtA instance, String methodSignature, Object... args) throws InstantReloadException {
    // Matches on the signature's hash. The single handled case calls the private bridge, because a
    // static method cannot invoke super directly. Any other signature throws
    // InstantReloadException naming the signature, its hash and this class.
    switch (methodSignature.hashCode()) {
      case 666593958:
        instance.super$onHostViewInitialized((WXFrameLayout) args[0]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/alibaba/aliweex/adapter/component/WXExtA"));
    }
  }

  private void super$onHostViewInitialized(WXFrameLayout host) {
    super.onHostViewInitialized(host);
  }
}
