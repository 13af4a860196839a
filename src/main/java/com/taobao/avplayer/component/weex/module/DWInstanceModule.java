/*
 * Exposes video-player controls and data lookups to Weex script pages. Each @WXModuleAnno method
 * casts the module's Weex instance to WeexPlayerComponent and then does one of two things: it acts
 * on that component and its DWContext (showing, hiding, playing, pausing, opening layers or URLs),
 * or it answers through WXBridgeManager.callback with a JSON string sent to the caller's callback
 * id. Every method first reads the static $ipChange field; when that field holds an IpChange, the
 * call and its arguments go to ipc$dispatch and the method's own body is skipped. Several actions
 * are throttled by ignoreCallOrNot, which keeps per-name timestamps in lastCallWXTime.
 * getNavigationBarHeight relies on hasNavBar and getNavBarOverride.
 */
package com.taobao.avplayer.component.weex.module;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.DWBizDataProvider;
import com.taobao.avplayer.DWGlobalHolder;
import com.taobao.avplayer.component.weex.WeexPlayerComponent;
import com.taobao.avplayer.core.IDWObject;
import com.taobao.avplayer.DWSdkInfo;
import com.taobao.avplayer.playercontrol.hiv.HivEventAdapter;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.media.DWEventListener;
import app.media.DWEvent;
import app.media.DWEventException;
import app.media.DWScreenUtils;
import app.media.DWErrorUtils;

public class DWInstanceModule extends WXModule implements IDWObject {
    /**
     * Static and volatile, so it is shared by all instances. Each method copies it into a local
     * once, so the instanceof check and the dispatch always use the same reference even if the
     * field changes in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Maps a call name to the time in milliseconds of its last accepted run, and only
     * ignoreCallOrNot reads or writes it. The throttled names here are addFollow, share,
     * pauseVideo, playVideo, openViewOnFullScreenLayer and openWeexViewLayer, which is six names.
     * That fits within the 16-entry limit, so none is evicted. If a name were evicted, its next
     * call would count as a first call.
     */
    public LruCache<String, Long> lastCallWXTime = new LruCache<>(16);

    /**
     * Hides the player component. The cast throws ClassCastException if the Weex instance is not a
     * WeexPlayerComponent, and the same holds for every cast in this module.
     */
    @WXModuleAnno
    public void invisibale() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("invisibale.()V", new Object[]{this});
        } else {
            ((WeexPlayerComponent) mWXSDKInstance).hideComponent();
        }
    }

    /**
     * Shows the player component again; this is the counterpart of invisibale.
     */
    @WXModuleAnno
    public void visible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("visible.()V", new Object[]{this});
        } else {
            ((WeexPlayerComponent) mWXSDKInstance).showComponent();
        }
    }

    /**
     * encodedParams must be URL-encoded JSON, decoded as UTF-8, with the optional keys message,
     * duration and isFullScreen. Nothing is shown when message ends up empty.
     */
    @WXModuleAnno
    public void toast(String encodedParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toast.(Ljava/lang/String;)V", new Object[]{this, encodedParams});
            return;
        }
        String message = "";
        int duration = 0;
        // These defaults apply only when encodedParams is empty or fails to parse. If the JSON
        // parses but has no isFullScreen key, optString gives an empty string, not "false".
        String isFullScreen = "false";
        if (!TextUtils.isEmpty(encodedParams)) {
            // The optX reads cannot throw, so an exception can come only from URL decoding or from
            // the JSONObject constructor. In that case all three values keep their defaults,
            // message stays empty, and no toast appears.
            try {
                JSONObject json = new JSONObject(URLDecoder.decode(encodedParams, "utf-8"));
                message = json.optString("message");
                duration = json.optInt("duration");
                isFullScreen = json.optString("isFullScreen");
            } catch (Exception e) {
                String errorInfo = "[DWInstanceModule] alert param parse error " + DWErrorUtils.getErrorInfo(e);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            // The effect is that the player context's own showToast is used when the context is
            // non-null and either isFullScreen is exactly "false" or the screen type is one of the
            // two full-screen types. For example, "true" with PORTRAIT_FULL_SCREEN uses the
            // context toast, while "true" in any other screen type, or a null context, falls
            // through to a system Toast.
            if ((isFullScreen.equals("false") || ((WeexPlayerComponent) this.mWXSDKInstance).context == null || ((WeexPlayerComponent) this.mWXSDKInstance).context.screenType() == DWVideoScreenType.PORTRAIT_FULL_SCREEN || ((WeexPlayerComponent) this.mWXSDKInstance).context.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) && ((WeexPlayerComponent) this.mWXSDKInstance).context != null) {
                ((WeexPlayerComponent) this.mWXSDKInstance).context.showToast(message);
                return;
            }
            // A duration above 3 selects Toast.LENGTH_LONG; 3 or less, or a missing value (optInt
            // gives 0), selects LENGTH_SHORT.
            Toast makeText = Toast.makeText(this.mWXSDKInstance.getContext(), message, duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            // The system toast is centered on screen with no offset.
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
        }
    }

    @WXModuleAnno
    public void syncData(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("syncData.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            ((WeexPlayerComponent) this.mWXSDKInstance).refreshComponents(str);
        }
    }

    @WXModuleAnno
    public void getConfig(String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;)V", new Object[]{this, callbackId});
            return;
        }
        HashMap config = new HashMap();
        config.put("sdkVersion", DWSdkInfo.sdkVersion);
        config.put("width", Integer.toString(DWScreenUtils.getWidth()));
        config.put("height", Integer.toString(DWScreenUtils.getHeight()));
        for (Map.Entry<String, String> entry : ((WeexPlayerComponent) this.mWXSDKInstance).getGoodsListStatus().entrySet()) {
            config.put(entry.getKey(), entry.getValue());
        }
        WXBridgeManager.getInstance().callback(this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(config));
    }

    @WXModuleAnno
    public void likeVideo(boolean z, final String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("likeVideo.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(z), callbackId});
            return;
        }
        // One map is shared by both callbacks. The JS callback named by callbackId receives
        // {"result":"success"} or {"result":"failure"}.
        final HashMap result = new HashMap();
        ((WeexPlayerComponent) this.mWXSDKInstance).postShowOrHideEvent(z, new DWEventListener() {
            public static transient volatile IpChange $ipChange;

            @Override // app.media.DWEventListener
            public void onEvent(DWEvent dWEvent, DWEventException dWEventException) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ltb/dgm;Ltb/dgn;)V", new Object[]{this, dWEvent, dWEventException});
                    return;
                }
                // onEvent writes "success" into the shared map and sends it at once. If
                // onEventException also ran later, it would overwrite the same key and send a
                // second callback.
                result.put("result", "success");
                WXBridgeManager.getInstance().callback(DWInstanceModule.this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
            }

            @Override // app.media.DWEventListener
            public void onEventException(DWEventException dWEventException) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onEventException.(Ltb/dgn;)V", new Object[]{this, dWEventException});
                    return;
                }
                result.put("result", "failure");
                WXBridgeManager.getInstance().callback(DWInstanceModule.this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
            }
        });
    }

    @WXModuleAnno
    public void sendDanma(final String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendDanma.(Ljava/lang/String;)V", new Object[]{this, callbackId});
            return;
        }
        // A single map serves both listener callbacks, so each reply carries only the one key
        // "result".
        final HashMap result = new HashMap();
        ((WeexPlayerComponent) this.mWXSDKInstance).postEvent(new DWEventListener() {
            public static transient volatile IpChange $ipChange;

            @Override // app.media.DWEventListener
            public void onEvent(DWEvent dWEvent, DWEventException dWEventException) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ltb/dgm;Ltb/dgn;)V", new Object[]{this, dWEvent, dWEventException});
                    return;
                }
                result.put("result", "success");
                WXBridgeManager.getInstance().callback(DWInstanceModule.this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
            }

            @Override // app.media.DWEventListener
            public void onEventException(DWEventException dWEventException) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onEventException.(Ltb/dgn;)V", new Object[]{this, dWEventException});
                    return;
                }
                result.put("result", "failure");
                WXBridgeManager.getInstance().callback(DWInstanceModule.this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
            }
        });
    }

    @WXModuleAnno
    public void addFollow(final String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addFollow.(Ljava/lang/String;)V", new Object[]{this, callbackId});
        } else if (!ignoreCallOrNot("addFollow")) {
            final HashMap result = new HashMap();
            // The close event is posted only when the context has no biz data provider. This line
            // also requires context to be non-null, or it throws NullPointerException.
            if (((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback() == null) {
                ((WeexPlayerComponent) this.mWXSDKInstance).postCloseEvent(new DWEventListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // app.media.DWEventListener
                    public void onEvent(DWEvent dWEvent, DWEventException dWEventException) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Ltb/dgm;Ltb/dgn;)V", new Object[]{this, dWEvent, dWEventException});
                            return;
                        }
                        // The outcome is reported under the key "result", as "success" here or
                        // "failure" in onEventException, the same way as in likeVideo.
                        result.put("result", "success");
                        WXBridgeManager.getInstance().callback(DWInstanceModule.this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
                    }

                    @Override // app.media.DWEventListener
                    public void onEventException(DWEventException dWEventException) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onEventException.(Ltb/dgn;)V", new Object[]{this, dWEventException});
                            return;
                        }
                        result.put("result", "failure");
                        WXBridgeManager.getInstance().callback(DWInstanceModule.this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
                    }
                });
                return;
            }
            this.mWXSDKInstance.getInstanceId();
        }
    }

    @WXModuleAnno
    public void share(int i, int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("share.(III)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)});
        } else if (!ignoreCallOrNot("share")) {
            DWBizDataProvider ictTmpCallback = ((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback();
        }
    }

    @WXModuleAnno
    public void showAllInteractiveCmp(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showAllInteractiveCmp.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        DWBizDataProvider ictTmpCallback = ((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback();
    }

    @WXModuleAnno
    public void openVideo(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openVideo.(II)V", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        DWBizDataProvider ictTmpCallback = ((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback();
    }

    @WXModuleAnno
    public void openBackCover(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openBackCover.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        DWBizDataProvider ictTmpCallback = ((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback();
    }

    @WXModuleAnno
    public void getUTParams(String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getUTParams.(Ljava/lang/String;)V", new Object[]{this, callbackId});
            return;
        }
        WXBridgeManager.getInstance().callback(this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(((WeexPlayerComponent) this.mWXSDKInstance).getUTParams()));
    }

    @WXModuleAnno
    public void openUrlAction(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openUrlAction.(Ljava/lang/String;)V", new Object[]{this, url});
        } else if (!TextUtils.isEmpty(url)) {
            ((WeexPlayerComponent) this.mWXSDKInstance).context.getDWEventAdapter().openUrl(url);
        }
    }

    @WXModuleAnno
    public void openWebViewLayer(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openWebViewLayer.(Ljava/lang/String;)V", new Object[]{this, url});
        } else if (url != null) {
            ((WeexPlayerComponent) this.mWXSDKInstance).context.getDWEventAdapter().openWebViewLayer(this.mWXSDKInstance, url);
        }
    }

    @WXModuleAnno
    public void closeAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("closeAction.()V", new Object[]{this});
        } else {
            ((WeexPlayerComponent) this.mWXSDKInstance).refreshLogo();
        }
    }

    @WXModuleAnno
    public void addCart(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addCart.(Ljava/util/Map;)V", new Object[]{this, map});
        } else if (map != null && DWGlobalHolder.target != null) {
            DWGlobalHolder.target.addCart(this.mWXSDKInstance, map);
        }
    }

    @WXModuleAnno
    public void pauseVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pauseVideo.()V", new Object[]{this});
        } else if (!ignoreCallOrNot("pauseVideo")) {
            DWContext dWContext = ((WeexPlayerComponent) this.mWXSDKInstance).context;
            if (dWContext != null && dWContext.getVideo() != null) {
                dWContext.getVideo().pause();
            }
        }
    }

    @WXModuleAnno
    public void playVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("playVideo.()V", new Object[]{this});
        } else if (!ignoreCallOrNot("playVideo")) {
            DWContext dWContext = ((WeexPlayerComponent) this.mWXSDKInstance).context;
            if (dWContext != null && dWContext.getVideo() != null) {
                dWContext.getVideo().play();
            }
        }
    }

    @WXModuleAnno
    public void onWXCmpDismiss(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWXCmpDismiss.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        if (name.equals("timeBox")) {
            ((WeexPlayerComponent) this.mWXSDKInstance).context.getWXCmpUtilsCallback();
        }
        // Logged at error level under the tag "detailweex" for every name, not only "timeBox".
        Log.e("detailweex", "onWXCmpDismiss");
    }

    @WXModuleAnno
    public void closeFullScreenLayer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("closeFullScreenLayer.()V", new Object[]{this});
            return;
        }
        HivEventAdapter hivEventAdapter = ((WeexPlayerComponent) this.mWXSDKInstance).context.getHivEventAdapter();
        if (hivEventAdapter != null) {
            hivEventAdapter.closeFullScreenLayer((WeexPlayerComponent) this.mWXSDKInstance);
        }
    }

    @WXModuleAnno
    public void openViewOnFullScreenLayer(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openViewOnFullScreenLayer.(Ljava/util/Map;)V", new Object[]{this, map});
        } else if (!ignoreCallOrNot("openViewOnFullScreenLayer")) {
            HivEventAdapter hivEventAdapter = ((WeexPlayerComponent) this.mWXSDKInstance).context.getHivEventAdapter();
            if (hivEventAdapter != null) {
                hivEventAdapter.openViewOnFullScreenLayer((WeexPlayerComponent) this.mWXSDKInstance, map);
            }
        }
    }

    @WXModuleAnno
    public void closeWeexViewLayer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("closeWeexViewLayer.()V", new Object[]{this});
            return;
        }
        HivEventAdapter hivEventAdapter = ((WeexPlayerComponent) this.mWXSDKInstance).context.getHivEventAdapter();
        if (hivEventAdapter != null) {
            hivEventAdapter.closeWeexViewLayer((WeexPlayerComponent) this.mWXSDKInstance);
        }
    }

    @WXModuleAnno
    public void openWeexViewLayer(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openWeexViewLayer.(Ljava/util/Map;)V", new Object[]{this, map});
        } else if (!ignoreCallOrNot("openWeexViewLayer")) {
            HivEventAdapter hivEventAdapter = ((WeexPlayerComponent) this.mWXSDKInstance).context.getHivEventAdapter();
            if (hivEventAdapter != null) {
                hivEventAdapter.openWeexViewLayer((WeexPlayerComponent) this.mWXSDKInstance, map);
            }
        }
    }

    // Returns true when the same call was made less than 500 ms ago.
    private boolean ignoreCallOrNot(String callName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ignoreCallOrNot.(Ljava/lang/String;)Z", new Object[]{this, callName})).booleanValue();
        }
        // The window is counted from the last accepted call, because ignored calls do not update
        // the time. For calls at 0, 300 and 600 ms, the first is accepted, the second ignored, and
        // the third accepted because 600 minus 0 exceeds 500. A gap of exactly 500 ms is still
        // ignored. If the wall clock moves backwards, the difference is negative and calls stay
        // ignored until it passes 500.
        long currentTimeMillis = System.currentTimeMillis();
        Long lastCallTime = this.lastCallWXTime.get(callName);
        if (lastCallTime == null) {
            this.lastCallWXTime.put(callName, Long.valueOf(currentTimeMillis));
            return false;
        } else if (currentTimeMillis - lastCallTime.longValue() > 500) {
            this.lastCallWXTime.put(callName, Long.valueOf(currentTimeMillis));
            return false;
        } else {
            return true;
        }
    }

    @WXModuleAnno
    public void setVideoClickable(String value) {
        IpChange ipChange = $ipChange;
        boolean clickable = false;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoClickable.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        DWBizDataProvider ictTmpCallback = ((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback();
        if (ictTmpCallback != null) {
            if ("true".equals(value)) {
                clickable = true;
            }
        }
    }

    @WXModuleAnno
    public void getBizData(String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getBizData.(Ljava/lang/String;)V", new Object[]{this, callbackId});
            return;
        }
        DWBizDataProvider ictTmpCallback = ((WeexPlayerComponent) this.mWXSDKInstance).context.getIctTmpCallback();
        if (ictTmpCallback != null && callbackId != null) {
            new HashMap();
            WXBridgeManager.getInstance().callback(this.mWXSDKInstance.getInstanceId(), callbackId, ictTmpCallback.getData());
        }
    }

    @WXModuleAnno
    public void getNavigationBarHeight(String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getNavigationBarHeight.(Ljava/lang/String;)V", new Object[]{this, callbackId});
            return;
        }
        HashMap result = new HashMap();
        Context baseContext = ((WeexPlayerComponent) this.mWXSDKInstance).context.getActivity().getBaseContext();
        int height = 0;
        if (hasNavBar(baseContext)) {
            Resources resources = baseContext.getResources();
            // getIdentifier returns 0 when the framework resource does not exist, which leaves
            // height at 0.
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                height = resources.getDimensionPixelSize(identifier);
            }
        }
        result.put("result", String.valueOf(height));
        WXBridgeManager.getInstance().callback(this.mWXSDKInstance.getInstanceId(), callbackId, JSON.toJSONString(result));
    }

    /**
     * Reads the system property qemu.hw.mainkeys by reflection on android.os.SystemProperties.get.
     * It returns null below API 19 or when any step throws. It is static and has no IpChange
     * check.
     */
    private static String getNavBarOverride() {
        String override = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method declaredMethod = cls.getDeclaredMethod("get", String.class);
                declaredMethod.setAccessible(true);
                // get is a static method, so the receiver passed to invoke is ignored and the
                // property value is returned as a String.
                override = (String) declaredMethod.invoke(cls, "qemu.hw.mainkeys");
            } catch (Throwable unused) {
            }
        }
        return override;
    }

    /**
     * Returns false below API 14. Otherwise, if the framework bool config_showNavigationBar
     * exists, its value decides, unless the property override is "1" (which forces false) or "0"
     * (which forces true). For example, a config of true with an override of "1" gives false. If
     * the resource does not exist, the device has a nav bar exactly when it has no permanent menu
     * key.
     */
    public boolean hasNavBar(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasNavBar.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        } else if (Build.VERSION.SDK_INT < 14) {
            return false;
        } else {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (identifier != 0) {
                boolean configShowsNavBar = resources.getBoolean(identifier);
                String navBarOverride = getNavBarOverride();
                if ("1".equals(navBarOverride)) {
                    return false;
                }
                return "0".equals(navBarOverride) ? true : configShowsNavBar;
            }
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Always throws InstantReloadException. The message names the requested string, its hash code
     * and this class, because no call names are handled here.
     */
    public static Object ipc$super(DWInstanceModule dWInstanceModule, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/avplayer/component/weex/module/DWInstanceModule"));
    }
}
