/*
 * Hosts one Weex page inside a ViewGroup supplied by the caller. The constructor creates a
 * WXSDKInstance and registers this object as its render listener. renderPage hands the URL and
 * params to that instance once, onViewCreated appends the view it produces to the container, and
 * destroy removes that view and nulls the instance. Calls are expected in that order; calling
 * renderPage for the first time after destroy would dereference the nulled instance.
 */
package com.taobao.avplayer.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

public class DetailWeexPage implements IWXRenderListener {

  /**
   * When non-null, each method passes its receiver and arguments to this hook's ipc$dispatch under
   * a signature string and skips its own body.
   */
  public static transient volatile IpChange $ipChange;
  private WXSDKInstance weexInstance;
  private DetailPageListener listener;
  private View pageView;
  /**
   * Set by the first renderPage call so that later calls do nothing; destroy does not reset it.
   */
  private boolean reported;
  private ViewGroup container;
  private Context context;

  public DetailWeexPage(Context context, ViewGroup viewGroup) {
    this.container = viewGroup;
    this.context = context;
    weexInstance = new WXSDKInstance(this.context);
    weexInstance.registerRenderListener((IWXRenderListener) this);
  }

  public void renderPage(String url, String params) {
    IpChange var3 = $ipChange;
    if (var3 != null) {
      var3.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V",
          new Object[]{this, url, params});
    } else {
      // Only the first call reaches the instance: a second renderPage with a different url is
      // ignored.
      if (!this.reported) {
        // Null or empty params become the empty JSON object "{}".
        if (TextUtils.isEmpty(params)) {
          params = "{}";
        }

        this.weexInstance
            .a("Page_DWVideo_Detail", url, null, params, WXRenderStrategy.APPEND_ONCE);
        this.reported = true;
      }

    }
  }

  @Override
  public void onViewCreated(WXSDKInstance instance, View view) {
    IpChange var3 = $ipChange;
    if (var3 != null) {
      var3.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/j;Landroid/view/View;)V",
          new Object[]{this, instance, view});
    } else {
      // Kept so that destroy can remove exactly this view from the container.
      this.pageView = view;
      this.container.addView(this.pageView);
    }
  }

  /**
   * With no hook set, the render-success, refresh and exception callbacks take no action.
   */
  @Override
  public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    IpChange var4 = $ipChange;
    if (var4 != null) {
      var4.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/j;II)V",
          new Object[]{this, instance, new Integer(width), new Integer(height)});
    }
  }

  @Override
  public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    IpChange var4 = $ipChange;
    if (var4 != null) {
      var4.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/j;II)V",
          new Object[]{this, instance, new Integer(width), new Integer(height)});
    }
  }

  @Override
  public void onException(WXSDKInstance instance, String errCode, String msg) {
    IpChange var4 = $ipChange;
    if (var4 != null) {
      var4.ipc$dispatch(
          "onException.(Lcom/taobao/weex/j;Ljava/lang/String;Ljava/lang/String;)V",
          new Object[]{this, instance, errCode, msg});
    }
  }

  public void destroy() {
    IpChange var1 = $ipChange;
    if (var1 != null) {
      var1.ipc$dispatch("a.()V", new Object[]{this});
    } else {
      // The null check makes a second destroy skip the instance work, while listener is still
      // cleared each time.
      if (this.weexInstance != null) {
        if (this.pageView != null) {
          this.container.removeView(this.pageView);
        }

        // The view is removed from the container before the instance is destroyed.
        this.weexInstance.destroy();
        this.weexInstance = null;
      }

      this.listener = null;
    }
  }

  public interface DetailPageListener {

  }
}
