/*
 * Adapts the PopLayer base class to this app. The constructor passes a trigger config, three
 * channel configs and the shared PopLayerBlockList to the base. setup or setupWithOptions must
 * then run to register adapters, the base setup, JS bridge classes, API auth and the view adapter.
 * AccsPopLayerService is started from setup when a_2.a().b() is true, and again once the base
 * reports its first config ready. Config items are screened against userId, device level and
 * position rules, activities against the blocked-activity list, and the static matchBlackList
 * tests a config against block URIs.
 */
package com.taobao.tbpoplayer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.l;
import android.taobao.windvane.jsbridge.n;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.a_2;
import com.alibaba.poplayer.utils.c;
import com.alibaba.poplayerconsole.debug.PopLayerDebugManager;
import com.alibaba.poplayerconsole.debug.b;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.api.ShakeSwitchBridge;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.tbhudong.TBHuDongServiceImp;
import com.taobao.tbpoplayer.view.PopLayerGlobalWVPlugin;
import com.taobao.tbpoplayer.view.PopRequestCache;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.atk;
import app.media.atl;
import app.media.ato;
import app.media.fup;
import app.media.fuq;
import app.media.fur;

/**
 * positionMgr is the only instance state. It stays null if its constructor throws, and
 * isValidConfigWithReason then treats every position as valid.
 */
public class TBPopLayer extends PopLayer{
    /**
     * When this holds an IpChange, each method below hands its signature string and arguments to
     * ipc$dispatch and skips its own body. Static methods pass no this in the argument array.
     */
    public static transient volatile IpChange $ipChange;

    private TBPositionMgr positionMgr;

    public TBPopLayer() {
        // Channel ids 2, 1 and 3 are given in that order; only the id-2 channel also carries the
        // alias "android_poplayer_page2".
        super(new TriggerConfig(),
                new ChannelConfig(2,"android_poplayer")
                        .withAlias("android_poplayer_page2"),
                new ChannelConfig(1,"android_poplayer_app"),
                new ChannelConfig(3,"android_poplayer_view"),
                PopLayerBlockList.getInstance());

        // Called in the constructor, so it is already in effect when setup runs.
        switchTrackLogMode(true);

        // A throw from creating or initializing TBHuDongServiceImp is only written to Log.e, so
        // construction still completes.
        try {
            TBHuDongServiceImp tbHuDongServiceImp=new TBHuDongServiceImp();
            tbHuDongServiceImp.initialize();
        } catch (Throwable t){
            Log.e("TBPopLayer", "TBHuDongServiceImp.initialize.error. error="+t.getMessage());
        }
    }

    /**
     * Passes null options, so the base receives the one-argument setup without a debug flag.
     */
    public void setup(Application application) {
        if (!($ipChange instanceof IpChange)) {
            setupWithOptions(application, null);
        }else {
            $ipChange.ipc$dispatch("setup.(Landroid/app/Application;)V",new Object[]{this,application});
        }
    }

    /**
     * Everything runs inside one outer try, so an uncaught throw skips every later step and is
     * only passed to c.a. The inner tries let the position manager, plugin and mock steps fail
     * without stopping the rest.
     */
    public void setupWithOptions(Application application, Map<String, Object> options) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/Map;)V", new Object[]{this, application, options});
            return;
        }
        try {
            //防止Exception
            try{
                // If this throws, positionMgr keeps its null value and position checks are skipped
                // later.
                positionMgr = new TBPositionMgr(application);
            } catch (Throwable t){
                c.a("TBPopLayer.setup.TBPositionMgr", t);
            }

            // The log adapter and the three a() registrations come before super.setup, so they are
            // already in place when the base setup runs.
            registerLogAdapter(new PopLayerLogAdapter());
            ato.a().a(new fur());

            atk.a().a(new fup());
            atl.a().a(new fuq());
            // The flag is used only when the key holds a Boolean. For example, the String "true"
            // falls through to the one-argument super.setup.
            if (options!=null && options.get("isDebuggable")!=null && options.get("isDebuggable") instanceof Boolean){
                super.setup(application, ((Boolean)options.get("isDebuggable")).booleanValue());
            }else{
                super.setup(application);
            }

            try{
                // This sits in its own try, so a failure here does not prevent the three
                // registrations below.
                n.a("ShakeSwitch", ShakeSwitchBridge.class, true);
            }catch(Throwable th){
                c.a("TBPopLayer.setup.registerPlugin.ShakeSwitch.fail", th);
            }

            try{
                // These three share one try, so a throw on an earlier call skips the calls after
                // it.
                n.a("WVTBPopLayer", WVTBPopLayerPlugin.class, true);
                n.a("PopLayerWindvaneModule", PopLayerGlobalWVPlugin.class, true);
                //for PopLayer Debugger
                n.a("WVPopLayerManager", PopLayerDebugManager.class, true);
            }catch(Throwable th){
                c.a("TBPopLayer.setup.registerPlugin.fail", th);
            }

            try{
                // When g.a().d() is true, its e, f and h values are handed to b.a().a. If c.a is
                // also true, MockStartTask is posted to the main looper 3000 ms later. g.a().b()
                // runs whether or not d() was true.
                if (com.alibaba.poplayer.info.g.a().d()){
                    b.a().a(com.alibaba.poplayer.info.g.a().e(),true,
                            com.alibaba.poplayer.info.g.a().f(), com.alibaba.poplayer.info.g.a().h());

                    if (c.a) {
                        new Handler(Looper.getMainLooper()).postDelayed(new MockStartTask(application), 3000);
                    }
                }

                com.alibaba.poplayer.info.g.a().b();
            }catch(Throwable th){
                c.a("TBPopLayer.setup.PopLayerMockManager.startMock.error. error=",th);
            }

            // Runs after super.setup and after the bridge classes are passed to n.a.
            registerApiAuthCheck();

            registerViewAdapter();

            //这里，如果判定，PopLayer需要走Accs链路工作，那么赶紧启动Accs
            if(a_2.a().b()){
                // Accs can be started here and again from onFirstTimeObserverConfigReady, so
                // AccsPopLayerService.start may be called twice.
                AccsPopLayerService.start(PopLayer.getReference().getApp());
            }

            // Records the SDK version and the c.a flag, then reports an initStep of success. Both
            // happen only when no earlier step threw out of the outer try.
            c.a("sdkLifeCycle", "", "PopLayer.version{%s}.setup.success.debug{%s}", getVersion(), c.a);
            Map<String, String> traceInfos = new HashMap<String, String>();
            traceInfos.put("initStep","success");
            ato.a().a("sdkLifeCycle", "", null, traceInfos);
        
        } catch (Throwable t) {
            c.a("TBPopLayer.setup()",t);
        }
    }

    /**
     * 提示当前处于PopLayer持久化mock状态
     */
    private static void showMockToast(Application application) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }

        // Uses the application context and Toast.LENGTH_LONG. The text warns that persistent mock
        // mode is on and online config will not apply.
        Toast.makeText(application,"当前处于PopLayer持久化mock状态，线上配置不会生效。如果希望正常使用，请扫mock码关闭mock。有问题请进【PopLayer答疑群】",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFirstTimeObserverConfigReady() {
        if (!($ipChange instanceof IpChange)) {
            // The base handling runs first; Accs is started afterwards only if isSetup() reports
            // true.
            super.onFirstTimeObserverConfigReady();

            //这里，如果PopLayer工作正常，那么赶紧启动Accs
            if(isSetup()){
                AccsPopLayerService.start(PopLayer.getReference().getApp());
            }
        }else {
            $ipChange.ipc$dispatch("onFirstTimeObserverConfigReady.()V", new Object[]{this});
        }
    }


    /**
     * Checks run in a fixed order, and the first failure returns its reason: a null item gives
     * "common", then "userId", "deviceLevel" and "position". A null extra passes at once and skips
     * even the position check. An unparsable extra skips only the userId and device-level checks.
     * A throw inside any check counts as a pass.
     */
    public Pair<Boolean, String> isValidConfigWithReason(BaseConfigItem configItem) {
        if (!($ipChange instanceof IpChange)) {
            if (configItem==null){
                return new Pair<>(false, "common");
            }

            if (configItem.extra==null){
                return new Pair<>(true,"");
            }

            JSONObject configExtra=null;
            try{
                configExtra= JSON.parseObject(configItem.extra);
            }catch(Throwable th) {
                c.a("TBPopLayer.isValidConfig.extra.parse.error", th);
            }

            boolean result=true;
            if (configExtra!=null){
                try{
                    String userId=configExtra.getString("userId");

                    if (!TextUtils.isEmpty(userId)){

                        String currentUserId=Login.getUserId();

                        // Example: extra userId "42" fails with reason "userId" when nobody is
                        // logged in or the login id is "7"; it passes only for "42".
                        if (TextUtils.isEmpty(currentUserId) || !currentUserId.equals(userId)){
                            result=false;
                        }

                        c.a("triggerEvent",configItem.uuid,"config{%s} userId check result is "+result);

                        if (!result){
                            return new Pair<>(false, "userId");
                        }
                    }
                }catch(Throwable th) {
                    c.a("TBPopLayer.isValidConfig.compareUserId.error", th);
                }
            }

            if (configExtra!=null){
                try{
                    String enableDeviceLevel=configExtra.getString("enableDeviceLevel");
                    if (!TextUtils.isEmpty(enableDeviceLevel)){
                        // A missing deviceLevel reads as -1, which fails both "high" and "middle".
                        // "high" accepts only level 0; "middle" accepts 0 or 1. Any other value,
                        // such as "low", leaves result true. result is still true on entry,
                        // because a userId failure would already have returned.
                        int level=com.taobao.application.common.ApmFacade.getConfig().getInt("deviceLevel",-1);
                        switch (enableDeviceLevel) {
                            case "high":
                                if (level != 0) {
                                    result = false;
                                }
                                break;
                            case "middle":
                                if (level != 0 && level != 1) {
                                    result = false;
                                }
                                break;
                        }

                        c.a("triggerEvent",configItem.uuid,"config{%s} enableDeviceLevel check result is "+result);

                        if (!result) {
                            return new Pair<>(false, "deviceLevel");
                        }
                    }
                }catch (Throwable th){
                    c.a("TBPopLayer.isValidConfig.enableDeviceLevel.error", th);
                }
            }

            try{
                boolean postionValid=true;
                // Without a positionMgr every config passes this check.
                if (positionMgr!=null){
                    postionValid=positionMgr.isValidPosition(configItem);
                }

                c.a("config{%s} is postion valid{%s}", configItem.uuid, postionValid);

                if (!postionValid){
                    return new Pair<>(false, "position");
                }
            }catch(Throwable th){
                c.a("TBPopLayer.isValidConfig.comparePosition.error", th);
            }

            return new Pair<>(true,"");
        } else {
            return (Pair) $ipChange.ipc$dispatch("isValidConfigWithReason.(Lcom/alibaba/poplayer/trigger/BaseConfigItem;)Landroid/util/Pair;", new Object[]{this, configItem});
        }
    }

    /**
     * Returns false when the activity's class name exactly equals a blocked entry, or when it is
     * an ActivityGroup. A null activity skips the loop and returns true, because null is not an
     * instance of ActivityGroup.
     */
    public boolean isValidActivity(Activity activity) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isValidActivity.(Landroid/app/Activity;)Z", new Object[]{this, activity})).booleanValue();
        }
        if (activity!=null) {
            String activityClassName=activity.getClass().getName();
            List<String> blackList = PopLayerBlockList.getInstance().getBlockedActivities();
            for (String blackItem : blackList) {
                if (blackItem.equals(activityClassName)) {
                    return false;
                }
            }
        }

        return !(activity instanceof ActivityGroup);
    }


    public String onGenarateAdapterVersion() {
        if(!($ipChange instanceof IpChange)) {
            String adapterVersion="";
            try{
                // Returns "" when the resource lookup throws, for example if getApp() is not yet
                // available.
                adapterVersion=getApp().getString(R.string.poplayer_adapter_version);
            }catch(Throwable t){
                c.a("TBPopLayer.setup.adapter_version.error", t);
            }
            return adapterVersion;
        }else{
            return (String) $ipChange.ipc$dispatch("onGenarateAdapterVersion.()Ljava/lang/String;", new Object[]{this});
        }
    }

    /**
     * poplayer页面消失的时候，清除cache
     */
    public void onPageClean(Activity activity) {
        if (!($ipChange instanceof IpChange)) {
            // The base cleanup runs first, then this activity's entries are dropped from
            // PopRequestCache.
            super.onPageClean(activity);
            PopRequestCache.getInstance().clearActivity(activity);
        }else {
            $ipChange.ipc$dispatch("onPageClean.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    /**
     * For Windvane module auth
     */
    private void registerApiAuthCheck(){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        try {
            // The first a joins namespace and name with a dot and returns false on an exact match
            // with a blocked API. For example, namespace "WVTBPopLayer" and name "info" give
            // "WVTBPopLayer.info". An empty namespace or name, a null or empty block list, or a
            // throw all return true.
            l.a(new android.taobao.windvane.jsbridge.i() {
                              public boolean a(String origin, String namespace, String name, String sourceName) {
                                  try {
                                      List<String> blackApis = PopLayerBlockList.getInstance().getBlockedApis();

                                      if (blackApis != null
                                              && !blackApis.isEmpty()
                                              && !TextUtils.isEmpty(namespace)
                                              && !TextUtils.isEmpty(name)) {
                                          String apiInfo = namespace + "." + name;

                                          for (String blackApi : blackApis) {
                                              if (apiInfo.equals(blackApi)) {
                                                  return false;
                                              }
                                          }
                                      }

                                  } catch (Throwable hct) {
                                      c.a("WVJsbridgeService.WVJSAPIPageAuth.apiAuthCheck.error.", hct);
                                  }

                                  return true;
                              }

                              // The second a returns false for a destroyed WVUCWebView. It returns
                              // true only when the view's tag under R.id.poplayer_view_id equals
                              // "poplayer_view_tag", and false for any other tag. A null view or a
                              // throw falls back to super.a.
                              public boolean a(IWVWebView wvWebView) {
                                  try {
                                      if (wvWebView instanceof WVUCWebView && ((WVUCWebView) wvWebView).isDestroied()) {
                                          return false;
                                      }

                                      if (wvWebView.getView() != null) {
                                          Object webViewTag = wvWebView.getView().getTag(R.id.poplayer_view_id);
                                          return (webViewTag instanceof String
                                                  && !TextUtils.isEmpty((String) webViewTag)
                                                  && webViewTag.equals("poplayer_view_tag"));
                                      }
                                  } catch (Throwable hct) {
                                      c.a("WVJsbridgeService.WVJSAPIPageAuth.needAuth.error.", hct);
                                  }

                                  return super.a(wvWebView);
                              }
                          }
            );
        }catch(Throwable th){
            c.a("TBPopLayer.setup.handlerApiAuthCheck.error.", th);
        }
    }

    private void registerViewAdapter(){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Registers the shared DefaultPopLayerViewAdapter.INSTANCE instead of creating a new
        // adapter.
        registerPopLayerViewAdapter(DefaultPopLayerViewAdapter.INSTANCE);
    }

    public static void showMockWarning(Application app){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;)V", new Object[]{app});
            return;
        }

        showMockToast(app);
    }

    public static boolean isHitBlackList(Uri uri, BaseConfigItem baseConfigItem, List blackList){
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Landroid/net/Uri;Lcom/alibaba/poplayer/trigger/BaseConfigItem;Ljava/util/List;)Z", new Object[]{uri, baseConfigItem, blackList})).booleanValue();
        }

        // The raw List is passed on and iterated as List<Uri>, so its elements are expected to be
        // Uri values.
        return matchBlackList(uri, baseConfigItem, blackList);
    }

    /**
     * Returns true at the first block URI whose host, uuid and params all match the config. It
     * returns false when no entry matches, when any argument is null, or when the outer loop
     * throws. Null entries are skipped.
     */
    private static boolean matchBlackList(Uri uri, BaseConfigItem baseConfigItem, List<Uri> blackList){
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Landroid/net/Uri;Lcom/alibaba/poplayer/trigger/BaseConfigItem;Ljava/util/List;)Z", new Object[]{uri, baseConfigItem, blackList})).booleanValue();
        }

        try {

            if (baseConfigItem == null || blackList == null || uri == null) {
                return false;
            }

            for (Uri block : blackList) {
                if (block == null) {
                    continue;
                }

                // an empty host on either side matches any host
                if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(block.getHost()) && (!uri.getHost().equals(block.getHost()))) {
                    continue;
                }

                // A block URI with no uuid query parameter, or an empty one, matches configs of
                // any uuid.
                String uuid = block.getQueryParameter("uuid");
                if (!TextUtils.isEmpty(uuid) && (!uuid.equals(baseConfigItem.uuid))) {
                    continue;
                }

                String blockParams = block.getQueryParameter("params");
                // A host and uuid match with no params parameter blocks the config outright.
                if (TextUtils.isEmpty(blockParams)) {
                    return true;
                }

                try {
                    JSONObject blockJson = JSON.parseObject(blockParams);
                    String key = "webview";
                    // The JSON key depends on the config type: "webview" reads "url", "weex" reads
                    // "weexUrl", and any other type keeps the key "webview".
                    switch (baseConfigItem.type) {
                        case "webview":
                            key = "url";
                            break;
                        case "weex":
                            key = "weexUrl";
                    }

                    // This is a substring test. For example, block params {"url":"sale"} and
                    // webview config params {"url":"page_sale_a"} return true. Block params that
                    // lack the key, or hold it empty, block the config outright. Null config
                    // params or an empty config value move on to the next entry.
                    if (blockJson.containsKey(key)
                            && !TextUtils.isEmpty(blockJson.getString(key))) {
                        JSONObject configJSONObject = JSON.parseObject(baseConfigItem.params);
                        if (configJSONObject == null) {
                            continue;
                        }

                        String url = blockJson.getString(key);
                        String value = configJSONObject.getString(key);
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        if (value.contains(url)) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } catch (Throwable th) {
                    // A parse failure affects only this entry; the loop continues with the next
                    // block URI.
                    c.a("IPopLayerViewAdapter.isHitBlackList.parseBlackParams.error.", th);
                }
            }
            // Reached only after every entry was skipped or failed to match.
            return false;
        } catch (Throwable th) {
            c.a("IPopLayerViewAdapter.isHitBlackList.error.", th);
        }

        return false;
    }

    /**
     * Answers three JS actions: getClipboardContent, info and alphaStatistics. Any other action
     * calls error() and returns false.
     */
    public static class WVTBPopLayerPlugin extends android.taobao.windvane.jsbridge.c {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean execute(String action, String param, WVCallBackContext wvCallBackContext) {
            if ($ipChange instanceof IpChange) {
                return ((Boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, param, wvCallBackContext})).booleanValue();
            }
            try {
                // Every call, including unknown actions, is first reported through ato.a().a as a
                // "fullUp" event with the action and its raw params.
                Map<String, String> utMap = new HashMap<String, String>();
                utMap.put("windvane", "WVTBPopLayer");
                utMap.put("action", action);
                utMap.put("params", param);
                ato.a().a("fullUp", "", null, utMap);
                if ("getClipboardContent".equals(action)) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService("clipboard");
                    String content = "";
                    // If there is no primary clip, it has no items, or the first item has no text,
                    // clipboardText is returned as "".
                    if (cmb.getPrimaryClip() != null && cmb.getPrimaryClip().getItemCount() != 0
                            && cmb.getPrimaryClip().getItemAt(0).getText() != null) {
                        content = cmb.getPrimaryClip().getItemAt(0).getText().toString();
                    }
                    JSONObject clipboardJson = new JSONObject();
                    clipboardJson.put("clipboardText", content);
                    wvCallBackContext.success(clipboardJson.toString());
                    return true;
                } else if ("info".equals(action)) {
                    JSONObject jsonObject = new JSONObject();
                    // isSupportGif carries the value of d.a() unchanged.
                    boolean isSupportGif = com.taobao.phenix.animate.d.a();
                    jsonObject.put("isSupportGif", Boolean.valueOf(isSupportGif));
                    wvCallBackContext.success(jsonObject.toString());
                    return true;
                } else if ("alphaStatistics".equals(action)) {
                    // Reads the parent of the web view's own view. A null parent sends an error
                    // and returns false.
                    ViewGroup targetView = (ViewGroup) mWebView.getView().getParent();
                    if (null == targetView) {
                        wvCallBackContext.error("targetView is null");
                        return false;
                    }
                    // The drawing cache is destroyed and rebuilt, so the pixel read reflects the
                    // current frame. Only the pixel at (1, 1) is sampled, and its alpha ranges 0
                    // to 255.
                    targetView.destroyDrawingCache();
                    targetView.buildDrawingCache();
                    Bitmap bitmap = targetView.getDrawingCache();
                    int pixel = bitmap.getPixel(1, 1);
                    int alpha = Color.alpha(pixel);
                    c.a("alpha: %s.", alpha);

                    // NOTE: 自定义UT事件,埋点
                    UTHitBuilders.UTCustomHitBuilder utBuilder = new UTHitBuilders.UTCustomHitBuilder("Poplayer_AlphaStatistics");
                    utBuilder.setProperty("alpha", alpha + "");
                    UTAnalytics.getInstance().getDefaultTracker().send(utBuilder.build());
                    wvCallBackContext.success();
                    return true;
                }
                // Reached only for actions not handled above. A throw in any branch also ends in
                // error() and a false return.
                wvCallBackContext.error();
            } catch (Throwable e) {
                c.a("WVTBPopLayerPlugin.execute.error", e);
                wvCallBackContext.error();
            }

            return false;
        }

        /**
         * The switch has only a default, so every name throws InstantReloadException carrying the
         * name, its hash code and this class's path.
         */
        public static Object ipc$super(WVTBPopLayerPlugin wVTBPopLayerPlugin, String str, Object... objArr) throws InstantReloadException {
            switch (str.hashCode()) {
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/tbpoplayer/TBPopLayer$WVTBPopLayerPlugin"));
            }
        }
    }
}
