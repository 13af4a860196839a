/*
 * Specializes the page renderer so that creating an instance yields a BundleInstance built from
 * the inherited initStatus and pageName, while rendering and loading defer unchanged to the
 * superclass. Each overridden method first checks the static $ipChange hook; when it is set, the
 * call and its arguments go to ipc$dispatch and the method's own body is skipped, so
 * createInstance then returns whatever the dispatch returns, cast to j.
 */
package com.alibaba.aliweex.hc.bundle;

import android.app.Activity;
import android.content.Context;

import com.alibaba.aliweex.bundle.PageContract;
import com.alibaba.aliweex.bundle.PageRenderer;
import com.alibaba.aliweex.bundle.UrlNavigator;
import com.alibaba.aliweex.hc.BundleInstance;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.j;

import java.util.Map;

public class CachedBundle extends PageRenderer{

  /**
   * Static and shared by every instance; because it is volatile, a hook assigned on one thread is
   * seen by the next call on any thread.
   */
  public static volatile transient IpChange $ipChange;

  public CachedBundle(Activity activity, String fileName, com.taobao.weex.b app,
                      PageContract.RenderCallback callback,
                      PageContract.NinePatchFactory ninePatchFactory,
                      PageContract.WebViewFactory webViewFactory,
                      UrlNavigator urlNavigator,
                      PageContract.ImageLoader imgLoader) {
    super(activity, fileName, app, callback, ninePatchFactory, webViewFactory,urlNavigator,imgLoader);
  }

  @Override
  public j createInstance(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (j) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/weex/j;", new Object[]{this, context});
    }

    // initStatus and pageName are read from the renderer at call time, so the instance gets
    // whatever values the renderer holds when this runs.
    BundleInstance weex = new BundleInstance(context,initStatus);
    weex.setPageName(pageName);
    return weex;
  }

    @Override
    public void renderPage(Map<String, Object> opts, String source, String template, String render) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, opts, source, template, render});
        } else {
            super.renderPage(opts, source, template, render);
        }
    }

    @Override
    public void loadPage(String weexTpl, String source, Map<String, Object> opts, String render) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;)V", new Object[]{this, weexTpl, source, opts, render});
        } else {
            super.loadPage(weexTpl, source, opts, render);
        }
    }

}
