/*
 * Installs the RV tools for an app launch. initialize checks RVToolsConfig, then uses a static
 * volatile flag to guard against repeated setup. It copies the launch bundle and fetches the
 * WebSocket server url through an InfoFetcher. It then hands that copy, now carrying the url, to
 * RVToolsManager together with the app and the activity. A failure is logged and clears the flag,
 * so a later launch can try again.
 */
package com.alibaba.ariver.tools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.FetcherFactory;
import app.core.InfoFetcher;

public class RVToolsMain {
  public static transient volatile IpChange $ipChange;

  /**
   * Volatile so a value written on one thread is seen by others.
   */
  private static volatile boolean initializing = false;
  
  public static void setInitializing(boolean paramBoolean) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Z)V", new Object[] { new Boolean(paramBoolean) });
      return;
    } 
    initializing = paramBoolean;
  }
  
  public static boolean isInitializing() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : initializing;
  }
  
  public static void initialize(App paramApp, FragmentActivity paramFragmentActivity, StartClientBundle paramStartClientBundle) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Landroid/support/v4/app/FragmentActivity;Lcom/alibaba/ariver/app/api/activity/StartClientBundle;)V", new Object[] { paramApp, paramFragmentActivity, paramStartClientBundle });
      return;
    } 
    RVToolsConfig rVToolsConfig = RVProxy.get(RVToolsConfig.class);
    // The enable check reads the caller's startParams; everything after it works on a copy.
    if (rVToolsConfig.isEnable(paramStartClientBundle.startParams)) {
      // A thrown failure or an empty server url clears the flag. A completed setup leaves it set,
      // and later launches skip setup.
      if (isInitializing()) {
        RVLogger.d("RVTools:RVToolsMain", "duplicate init tools");
        return;
      } 
      setInitializing(true);
      // Copying keeps the putString of webSocketUrl below from adding that key to the caller's
      // startParams.
      StartClientBundle startClientBundle = copyBundle(paramStartClientBundle);
      RVLogger.d("RVTools:RVToolsMain", startClientBundle.toString());
      InfoFetcher infoFetcher = FetcherFactory.create(startClientBundle.startParams);
      try {
        RVLogger.d("RVTools:RVToolsMain", "request WebSocket Server Url begin");
        // fetch is called directly on the calling thread, so setup waits for it; only the url of
        // its result is used.
        String str = infoFetcher.fetch().getUrl();
        // TextUtils.isEmpty covers both null and empty urls; either case shows a long toast on the
        // activity, clears the flag and stops setup.
        if (TextUtils.isEmpty(str)) {
          Toast.makeText(paramFragmentActivity, "获取Websocket Server Url失败", Toast.LENGTH_LONG).show();
          setInitializing(false);
          return;
        } 
        RVLogger.d("RVTools:RVToolsMain", "request WebSocket Server Url finished");
        RVToolsManager rVToolsManager = RVProxy.get(RVToolsManager.class);
        startClientBundle.startParams.putString("webSocketUrl", str);
        // The results of bindApp and bindActivity are chained into install, which receives the
        // copy whose startParams now hold webSocketUrl.
        rVToolsManager.bindApp(paramApp).bindActivity(paramFragmentActivity).install(startClientBundle);
      } catch (Throwable throwable) {
        RVLogger.e("RVTools:RVToolsMain", "init failed: ", throwable);
        setInitializing(false);
      } 
    } 
  }
  
  /**
   * Builds a new StartClientBundle field by field. Bundle.clone is shallow: nested values stay
   * shared with the original, but keys put into the copy do not reach it. Both startParams and
   * sceneParams must be non-null, or the clone calls throw.
   */
  private static StartClientBundle copyBundle(StartClientBundle paramStartClientBundle) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (StartClientBundle)ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/activity/StartClientBundle;)Lcom/alibaba/ariver/app/api/activity/StartClientBundle;", new Object[] { paramStartClientBundle }); 
    StartClientBundle startClientBundle = new StartClientBundle();
    startClientBundle.appId = paramStartClientBundle.appId;
    startClientBundle.appType = paramStartClientBundle.appType;
    startClientBundle.startToken = paramStartClientBundle.startToken;
    startClientBundle.needWaitIpc = paramStartClientBundle.needWaitIpc;
    startClientBundle.startAction = paramStartClientBundle.startAction;
    startClientBundle.startParams = (Bundle)paramStartClientBundle.startParams.clone();
    startClientBundle.sceneParams = (Bundle)paramStartClientBundle.sceneParams.clone();
    return startClientBundle;
  }
}
