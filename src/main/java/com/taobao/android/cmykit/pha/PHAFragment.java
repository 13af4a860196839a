/*
 * Hosts a web-app page inside a fragment. onCreate reads the manifest URL from the arguments and
 * resolves a manifest id, either from ManifestCache or by starting a new request; onViewCreated
 * then builds a PageController whose PageController2 callback attaches the page's own child
 * fragment. The fragment also listens to PublishTaskManager and forwards publish events to the
 * page's web view as JS notifications, finding that web view by walking the activity's view tree.
 * After attaching, it schedules delayed checks for a blank page and for performance data.
 * Lifecycle calls are forwarded to the controller; listeners and handler posts are released in
 * onDestroyView and onDestroy.
 */
package com.taobao.android.cmykit.pha;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.n;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.pick.video.PublishProgressView;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.cmykit.pha.jsbridge.JsBridgeCache;
import com.taobao.homeai.R;
import com.taobao.homeai.jsbridge.pha.GlobalJsBridge;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.pha.core.PHAContainerType;
import com.taobao.pha.core.controller.DowngradeType;
import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.controller.PageController2;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

import app.media.LogUtil2;
import app.core.PublishTaskManager;
import app.core.ScreenMetrics;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class PHAFragment extends SupportFragment implements StateUpdateListener {

  public static final String TAG = PHAFragment.class.getSimpleName();
  /**
   * The action name and the plugin name below are also spelled out literally in the JS call that
   * checkAndReportPerformanceData injects.
   */
  public static final String ACTION_NAME_LOG = "getH5Log";
  public static final String WINDVANE_JS_PLUGIN_NAME = "PhaNativeHandler";

  /**
   * Created only in onViewCreated, so it is null before that; every lifecycle forward checks it
   * for null first.
   */
  public PageController appController;

  /**
   * Handler for the delayed dismissals and page checks; all of its pending posts are dropped in
   * onDestroyView and again in onDestroy.
   */
  public Handler mHandler;

  public String mManifestUrl;

  /**
   * Starts as the uptime at construction, is overwritten by the "pha_timestamp" argument in
   * initUrl, and is reported as the controller's launch time.
   */
  public long mNavStartTime;

  /**
   * Manifest id set by startRequestManifest and passed to PageController; it stays 0 when there is
   * no manifest URL.
   */
  public int mUriHashCode;

  /**
   * Cleared by "disableBack=true" in the URL, and later replaced by StateHub updates; read by
   * onBackPressedSupport.
   */
  private boolean enableBackPress = true;

  public PHAFragment() {
    mNavStartTime = SystemClock.uptimeMillis();
    mHandler = new Handler();
  }

  /**
   * Registered in onCreate and removed in onDestroyView. Only the create, success and failure
   * callbacks do anything. Each one re-checks attachment, because a publish task can finish while
   * the fragment is being removed.
   */
  public PublishListener mListener = new PublishListener() {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onTaskCreate(PublishTask task) {
      WVUCWebView webView = getWebView();
      if (!PHAFragment.this.isAdded() || PHAFragment.this.isDetached() || webView == null
          || getActivity() == null) {
        return;
      }

      WVStandardEventCenter.postNotificationToJS(webView, "WVPublishHandler.publishCreate",
          getH5Param(task));
    }

    @Override
    public void onTaskResume(PublishTask task) {
    }

    @Override
    public void onTaskStart(PublishTask task) {
    }

    @Override
    public void onTaskProgress(PublishTask task, float progress) {
    }

    @Override
    public void onTaskSucceeded(PublishTask task) {
      if (!PHAFragment.this.isAdded() || PHAFragment.this.isDetached()) {
        return;
      }

      WVUCWebView webView = getWebView();
      if (webView == null) {
        return;
      }

      WVStandardEventCenter.postNotificationToJS(webView, "WVPublishHandler.publishSuccess",
          getH5Param(task));

      // The delayed runnable reuses the web view captured above and checks attachment again, since
      // the fragment may be removed during the PublishProgressView.sDismissDuration wait.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!PHAFragment.this.isAdded() || PHAFragment.this.isDetached()) {
            return;
          }

          WVStandardEventCenter.postNotificationToJS(webView, "WVPublishHandler.publishViewDismiss",
              "{}");
        }
      }, PublishProgressView.sDismissDuration);
    }

    @Override
    public void onTaskCancelled(PublishTask task) {
    }

    @Override
    public void onTaskFailed(PublishTask task, PublishError error) {
      WVUCWebView webView = getWebView();
      if (!PHAFragment.this.isAdded() || PHAFragment.this.isDetached() || webView == null) {
        return;
      }

      // A failure sends an empty JSON object rather than the task's data.
      WVStandardEventCenter.postNotificationToJS(webView, "WVPublishHandler.publishFailed",
          "{}");

      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!PHAFragment.this.isAdded() || PHAFragment.this.isDetached()) {
            return;
          }

          WVStandardEventCenter.postNotificationToJS(webView, "WVPublishHandler.publishViewDismiss",
              "{}");
        }
      }, PublishProgressView.sDismissDuration);
    }

    @Override
    public void onTaskPause(PublishTask task) {
    }

    @Override
    public void onTaskRemoved(PublishTask task) {
    }
  };

  /**
   * Builds the JSON string for the publish notifications. It returns "{}" when the task data is
   * not a UgcPost or when building the JSON throws.
   */
  private String getH5Param(PublishTask task){
    String result = "{}";
    Serializable serializable = task.getData();
    if(serializable instanceof UgcPost){
      UgcPost ugcPost = (UgcPost)serializable;

      JSONObject param = new JSONObject();
      try {
        boolean showContent = false;
        // A post with an origin group id that differs from its circle id never shows content.
        // Otherwise, having no origin topic shows it, and having one requires a matching tag.
        // Example: group g1, circle g1, topic t9, tags [t3, t9] gives true; tags [t3] gives false.
        if (!(TextUtils.isEmpty(ugcPost.getOriginGroupId())
            || ugcPost.getOriginGroupId().equals(ugcPost.getCircleId()))) {
          showContent = false;
        }else if(TextUtils.isEmpty(ugcPost.getOriginTopicId())){
          showContent = true;
        }else{
          List<PostTag> postTagList = ugcPost.getPostTagList();
          if (postTagList != null && !postTagList.isEmpty()) {
            for (PostTag postTag : postTagList) {
              if (ugcPost.getOriginTopicId().equals(postTag.getTagId())) {
                showContent = true;
                break;
              }
            }
          }
        }

        param.put("contentId", ugcPost.getPostId());
        // The flag is stored as the string "true" or "false", not as a JSON boolean.
        param.put("showContent", String.valueOf(showContent));

        Map<String, Object> extra = ugcPost.getExtra();
        // extraParams is copied only when the extra map exists and holds a non-null value for that
        // key.
        if(extra != null && extra.get("extraParams") != null){
          param.put("extraParams", extra.get("extraParams"));
        }
        result =  param.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    String logResult = result + "-----------------";

    return result;
  }


  /**
   * Searches the whole activity, not this fragment's view. It scans the direct children of the
   * first child of the pager root for the first WVUCWebView, and falls back to the downgrade web
   * view id. The KitKat floor also guarantees that Activity.isDestroyed, which needs API 17,
   * exists.
   */
  public WVUCWebView getWebView() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return null;
    }

    if (getActivity() != null
        && isAdded()
        && !getActivity().isDestroyed()
        && !isDetached()) {

      ViewGroup rootViewGroup = getActivity().findViewById(R.id.pha_view_pager_root_view);
      WVUCWebView webView = null;
      if (rootViewGroup != null && rootViewGroup.getChildCount() > 0) {
        View rootChildView = rootViewGroup.getChildAt(0);
        if (rootChildView instanceof ViewGroup) {
          ViewGroup rootChildViewGroup = (ViewGroup) rootChildView;
          int childCount =  rootChildViewGroup.getChildCount();
          for (int i = 0; i < childCount; i++) {
            View childView = rootChildViewGroup.getChildAt(i);
            if (childView instanceof WVUCWebView) {
              webView = (WVUCWebView) childView;
              break;
            }
          }
        }
      }

      if (webView == null) {
        webView = getActivity().findViewById(R.id.pha_downgrade_webview_id);
      }

      return webView;
    }

    return null;
  }


  /**
   * Uses the same guards as getWebView. It returns the pager root's first child only when that
   * child is a HomeTBSwipeRefreshLayout, and null otherwise.
   */
  public HomeTBSwipeRefreshLayout getPullRefreshLayout() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return null;
    }

    if (getActivity() != null
        && isAdded()
        && !getActivity().isDestroyed()
        && !isDetached()) {

      ViewGroup rootViewGroup = getActivity().findViewById(R.id.pha_view_pager_root_view);
      HomeTBSwipeRefreshLayout pagePullRefreshLayout = null;
      if (rootViewGroup != null && rootViewGroup.getChildCount() > 0) {
        View rootChildView = rootViewGroup.getChildAt(0);
        if (rootChildView instanceof HomeTBSwipeRefreshLayout) {
          pagePullRefreshLayout = (HomeTBSwipeRefreshLayout) rootChildView;
        }
      }

      return pagePullRefreshLayout;
    }

    return null;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    LogUtil2.logInfo(TAG, "WVUCWebView PHAFragment cyclone onHiddenChanged---------------------------" + "hidden:" + hidden);

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The URL and manifest id are resolved before super.onCreate, so the manifest lookup starts as
    // early as possible; onViewCreated depends on both being set.
    initUrl();
    startRequestManifest();
    super.onCreate(savedInstanceState);
    registerPublishSuccessListener();
    n.a(WINDVANE_JS_PLUGIN_NAME, JsBridgeCache.class);
  }

  /**
   * getLong returns 0 when "pha_timestamp" is absent, which overwrites the constructor's time; the
   * check below restores a real uptime in that case.
   */
  public void initUrl() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      mManifestUrl = arguments.getString("manifestUrl");
      mNavStartTime = arguments.getLong("pha_timestamp");
      if (!TextUtils.isEmpty(mManifestUrl) && mManifestUrl.contains("disableBack=true")) {
        enableBackPress = false;
      }
    }


    if (mNavStartTime == 0) {
      mNavStartTime = SystemClock.uptimeMillis();
    }
  }


  /**
   * Without a URL this does nothing, and mUriHashCode stays 0. A cache result of -1 counts as a
   * miss and triggers a fresh request. Both paths are reported with a wall-clock start time.
   */
  public void startRequestManifest() {
    if (mManifestUrl == null) {
      return;
    }

    long time = System.currentTimeMillis();

    int manifestId = ManifestCache.takeManifestId(mManifestUrl);
    if (manifestId != -1) {
      mUriHashCode = manifestId;
      LogUtil2.logDebug("PHAFragment", "from cache mManifestUrl:" + mManifestUrl + " hashCode:" + manifestId);
      PhaTracker.reportResultWithDetails("Page_iHomeAPP_Pha", "PhaFetchManifestFromCache", true, time, null, null, mManifestUrl);
    } else {
      mUriHashCode = com.taobao.pha.core.manifest.c.a().a(Uri.parse(mManifestUrl));
      LogUtil2.logDebug("PHAFragment", "request mManifestUrl:" + mManifestUrl + " hashCode:" + mUriHashCode);
      PhaTracker.reportResultWithDetails("Page_iHomeAPP_Pha", "PhaFetchManifestFromServer", true, time, null, null, mManifestUrl);
    }

  }

  private void registerPublishSuccessListener(){
    PublishTaskManager.getInstance().addListener(mListener);
  }

  /**
   * Releases the controller, the shared performance JSON, the publish listener and the pending
   * posts, then turns off pre-rendering on the web view if it can still be found.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (appController != null) {
      appController.onDestroy();
    }

    JsBridgeCache.sharedJson = null;
    PublishTaskManager.getInstance().removeListener(mListener);
    mHandler.removeCallbacksAndMessages(null);

    WVUCWebView webView = getWebView();
    if(webView != null){
      webView.getUCExtension().setIsPreRender(false);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pha, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Unregistered in onDestroy, not in onDestroyView, so state updates still reach this fragment
    // between those two calls.
    StateHub.getInstance().registerListener("namespace_pha", "enableBackPress", this);
    // attachFragment adds or replaces the child tagged "pha" in pha_fragment_host.
    // commitNowAllowingStateLoss runs synchronously and tolerates saved state. A successful attach
    // schedules the blank-page check at 3 s and the performance injection at 5 s. Detachment or a
    // thrown error is reported and returns false.
    PageController2 controllerCallback = new PageController2() {
      @Override
      public boolean isLaunched() {
        return false;
      }

      @Override
      public boolean attachFragment(Fragment f) {
        if (!(PHAFragment.this.isAdded() && !PHAFragment.this.isDetached())) {
          LogUtil2.logError(TAG, "isAdded:" + PHAFragment.this.isAdded() + "==" + "isDetached:" + PHAFragment.this.isDetached());
          PhaTracker.reportResultWithDetails("Page_iHomeAPP_Pha", "AttachToHostFailed", false, mNavStartTime, null, "PHAFragment isAdded:" + PHAFragment.this.isAdded() + " isDetached:" + PHAFragment.this.isDetached(), mManifestUrl);
          return false;
        }
        try {
          FragmentManager manager = getChildFragmentManager();
          Fragment fragment = manager.findFragmentByTag("pha");
          if (manager != null) {
            if (fragment == null) {
              manager.beginTransaction()
                  .add(R.id.pha_fragment_host, f, "pha")
                  .commitNowAllowingStateLoss();
            } else {
              manager.beginTransaction()
                  .replace(R.id.pha_fragment_host, f, "pha")
                  .commitNowAllowingStateLoss();
            }

            checkAndReportWhiteScreen();
            checkAndReportPerformanceData();
          }
          return true;
        } catch (Throwable t) {
          t.printStackTrace();
          LogUtil2.logError(TAG, t.getMessage());
          PhaTracker.reportResultWithDetails("Page_iHomeAPP_Pha", "AttachToHostFailed", false, mNavStartTime, null, t.getMessage(), mManifestUrl);
          return false;
        }
      }

      @Override
      public long getLaunchTime() {
        return mNavStartTime;
      }

      // True only when the URL contains "status_bar_transparent=true"; false when there is no URL.
      @Override
      public boolean isDestroyed() {
        if (mManifestUrl != null) {
          return mManifestUrl.contains("status_bar_transparent=true");
        }
        return false;
      }

      // Delegates to isNavBarHidden, which answers true when the URL is null.
      @Override
      public boolean isSubPageActive() {
        return isNavBarHidden();
      }

      // Returns the support action bar height in pixels, or 0. The next two callbacks return the
      // ScreenMetrics heights for the status bar and the notch.
      @Override
      public int getPageCount() {
        return getActionBarHeight();
      }

      @Override
      public int getSubPageCount() {
        return ScreenMetrics.getHeight("status_bar_height");
      }

      @Override
      public int getDowngradeCount() {
        return ScreenMetrics.getHeight("notch_height");
      }

      // Reports the downgrade type and raises an alarm, then returns true on every path without
      // navigating anywhere.
      @Override
      public boolean tryDowngrade(@NonNull Uri uri, Boolean flag, DowngradeType type) {
        LogUtil2.logError(TAG, "WVUCWebView PHAFragment cyclone downgrade---------------------------" + mManifestUrl);
        PhaTracker.reportResultWithError("Page_iHomeAPP_Pha", "PhaDowngrade", true, mNavStartTime, null, "downgradeType:" + type.toString());
        PhaTracker.reportAlarm("PhaDowngrade", "20002", "", mManifestUrl);

        Context context = getContext();
        if (context != null) {
          if (!isAdded()) {
            return true;
          }
        }

        return true;
      }

      // Finishes the host activity through goBack and reports true.
      @Override
      public boolean isDowngraded() {
        goBack();
        return true;
      }

      @Override
      public boolean openUrl(@NonNull String url) {
        return true;
      }
    };

    // Receives the manifest URL and id resolved in onCreate; init gets the saved state so the
    // controller can restore itself.
    appController = new PageController(getContext(), mManifestUrl, PHAContainerType.GENERIC, controllerCallback, mUriHashCode);
    appController.init(savedInstanceState);
    PhaTracker.reportResultWithDetails("Page_iHomeAPP_Pha", "PhaPageCreate", true, 0, null, null, mManifestUrl);
  }

  /**
   * Runs 3000 ms after a child is attached. The result is compared with the quoted string "\"1\"",
   * so only that exact value, quotes included, is reported as a blank page.
   */
  private void checkAndReportWhiteScreen() {
    if(mHandler != null){
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!(PHAFragment.this.isAdded() && !PHAFragment.this.isDetached())) {
            return;
          }

          WVUCWebView webView = getWebView();
          if (webView == null) {
            return;
          }

          webView.isPageEmpty(new WVUCWebView.d() {
            @Override
            public void a(String isEmpty) {
              if (TextUtils.equals("\"1\"", isEmpty)) {
                LogUtil2.logError(TAG, "WVUCWebView PHAFragment cyclone whiteScreen---------------------------" + mManifestUrl);
                PhaTracker.reportResultWithDetails("Page_iHomeAPP_Pha", "PhaPageWhiteScreen", true, 0, null, null, mManifestUrl);
                PhaTracker.reportAlarm("PhaWhiteScreen", "20003", "", mManifestUrl);
              }
            }
          });
        }
      }, 3000L);
    }
  }


  /**
   * Runs 5000 ms after attach. It assigns the collected stats to window.performanceData, where a
   * null result becomes the JS value null. It keeps the same object, with the manifest url added,
   * in JsBridgeCache.sharedJson. Then it asks the page to send window.performance.timing back
   * through PhaNativeHandler/getH5Log. Errors are only logged.
   */
  private void checkAndReportPerformanceData() {
    if(mHandler == null){
      return;
    }

    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (PHAFragment.this.isDetached() || !PHAFragment.this.isAdded()) {
          return;
        }

        WVUCWebView webView = getWebView();
        if (webView == null) {
          return;
        }

        try {
          com.alibaba.fastjson.JSONObject performanceData = getPerformanceData();
          webView.loadUrl("javascript:window.performanceData=" + performanceData);
          JsBridgeCache.sharedJson = performanceData;
          if (JsBridgeCache.sharedJson != null) {
            JsBridgeCache.sharedJson.put("url", mManifestUrl);
          }
          webView.loadUrl("javascript:WindVane.call('PhaNativeHandler','getH5Log', window.performance.timing)");

          LogUtil2.logDebug(TAG, "PerformanceData：---------------------------" + performanceData);

        } catch (Exception e) {
          LogUtil2.logError(TAG, "checkAndReportPerformanceData failed");
        }

      }
    }, 5000L);
  }

  private void goBack() {
    if(getActivity() != null){
      getActivity().finish();
    }
  }

  /**
   * Matches case-insensitively, so "disablenav=yes" also counts; a missing URL counts as hidden.
   */
  private boolean isNavBarHidden() {
    if (mManifestUrl != null) {
      return mManifestUrl.toLowerCase().contains("disableNav=YES".toLowerCase());
    }

    return true;
  }

  private int getActionBarHeight() {
    FragmentActivity activity = getActivity();
    if (activity instanceof AppCompatActivity) {
      AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
      if (appCompatActivity.getSupportActionBar() != null) {
        return appCompatActivity.getSupportActionBar().getHeight();
      }
    }

    return 0;
  }

  /**
   * Reads the system "status_bar_height" dimension; it returns 0 when the resource is missing or
   * reading it throws.
   */
  private int getStatusHeight() {
    int statusBarHeight = 0;
    try {

      int resourceID = getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceID > 0) {
        statusBarHeight = getResources().getDimensionPixelSize(resourceID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusBarHeight;
  }

  /**
   * Strips the pha flag from the URL, opens the result through Nav and then finishes the activity.
   * Example: "h/p?a=1&pha=true&b=2" becomes "h/p?a=1&b=2", and "h/p?pha=true&a=1" becomes
   * "h/p?a=1".
   */
  public void downgradeToWebView(String requestUrl) {

    if (TextUtils.isEmpty(requestUrl) || isDetached()) {
      return;
    }

    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    String url = requestUrl;

    if (!TextUtils.isEmpty(requestUrl)) {
      if (requestUrl.contains("&pha=true")) {
        url = requestUrl.replaceAll("&pha=true", "");
      } else {
        url = requestUrl.replaceAll("pha=true&", "").replaceAll("pha=true", "");
      }
      Nav.from(activity).toUri(url);
    }

    activity.finish();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    LogUtil2.logInfo(TAG, "WVUCWebView PHAFragment onSaveInstanceState---------------------------");
  }

  @Override
  public void onStart() {
    super.onStart();
    if (appController != null) {
      appController.onStart();
    }
    LogUtil2.logInfo(TAG, "WVUCWebView PHAFragment onStart---------------------------");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (appController != null) {
      appController.onResume();
    }
    LogUtil2.logInfo(TAG, "WVUCWebView PHAFragment onResume---------------------------");
  }

  @Override
  public void onPause() {
    super.onPause();
    if (appController != null) {
      appController.onPause();
    }
    LogUtil2.logInfo(TAG, "WVUCWebView PHAFragment onPause---------------------------");
  }

  @Override
  public void onStop() {
    super.onStop();
    LogUtil2.logInfo(TAG, "WVUCWebView PHAFragment onStop---------------------------");
  }

  /**
   * Returns null when the controller or its stats object is not available yet.
   */
  public com.alibaba.fastjson.JSONObject getPerformanceData() {
    if (appController != null && appController.getPerformanceStats() != null) {
      return appController.getPerformanceStats().collect();
    }
    return null;
  }

  /**
   * Undoes the onCreate and onViewCreated registrations. It then broadcasts "PAGE_BACK_PREVIOUS"
   * with an empty JSON object to the web pages.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
    n.b(WINDVANE_JS_PLUGIN_NAME);
    StateHub.getInstance().unregisterListener("namespace_pha", "enableBackPress", this);
    GlobalJsBridge.sendH5BroadCast("PAGE_BACK_PREVIOUS",new com.alibaba.fastjson.JSONObject());
  }

  /**
   * Returning true consumes the back press, so the fragment stays while back is disabled.
   */
  @Override
  public boolean onBackPressedSupport() {
    if (enableBackPress) {
      return super.onBackPressedSupport();
    }

    return true;
  }


  /**
   * The value must be a JSON string such as {"enable":false}. A non-string value, bad JSON or a
   * missing "enable" key (unboxing null) all land in the catch, which keeps the previous setting.
   */
  @Override
  public void onStateUpdate(String key, Object value) {
    if ("enableBackPress".equalsIgnoreCase(key)) {
      try {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject((String) value);
        enableBackPress = jsonObject.getBoolean("enable");
      } catch (Throwable t) {
        t.printStackTrace();
        LogUtil2.logError(TAG, t.getMessage());
      }
    }
  }
}
