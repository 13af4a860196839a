/*
 * Weex module that lets message-center pages read tree node view data and tip/bubble counts, mark
 * tips or bubbles read, show or hide banners and masks, read notification settings, and navigate.
 * Streamed calls subscribe to RxJava observables and push every emission back through
 * invokeAndKeepAlive, so one JS callback receives repeated updates. All such subscriptions go into
 * mDisposables, which onActivityDestroy disposes, ending the streams with the hosting activity.
 * Every method first checks $ipChange; when it is set, the call is forwarded to ipc$dispatch with
 * its signature string and the body below is skipped.
 */
package com.taobao.message.weex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.biz.xhq.XHQBiz;
import com.taobao.message.category.MsgCenterCategoryFragment;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.privacy.IntentUtil;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;
import com.taobao.tao.Globals;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeexMsgCategoryModule extends WXModule {

    /**
     * When non-null, each method hands its arguments to this object's ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "WeexMsgCategoryModule";

    /**
     * Holds every subscription this module starts, so a single dispose in onActivityDestroy
     * cancels all of them; after disposal, any subscription added later is disposed at once.
     */
    private CompositeDisposable mDisposables;

    public WeexMsgCategoryModule() {
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void onActivityDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityDestroy.()V", new Object[]{this});
            return;
        }
        super.onActivityDestroy();
        // Runs after the superclass hook, ending the live model and XHQ streams so they stop
        // invoking JS callbacks for a destroyed page.
        mDisposables.dispose();
    }

    @JSMethod(uiThread = false)
    public void getModelData(String entityId, final String identifier, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getModelData.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, entityId, identifier, callback});
            return;
        }
        // The entityId argument is not used here: the tree is chosen by TaoIdentifierProvider's
        // identifier, and each emitted view map is sent to JS, while errors are only logged, so
        // the callback just stops receiving updates.
        mDisposables.add(
                getModelData(TaoIdentifierProvider.getIdentifier(), identifier)
                .subscribe(callback::invokeAndKeepAlive,
                        throwable -> LocalLog.e(TAG, throwable, new Object[0]))
        );
    }

    @JSMethod(uiThread = false)
    public void getXHQData(String entityId, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getXHQData.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, entityId, callback});
            return;
        }
        // Each tip/bubble result emitted for the current identifier reaches JS through the
        // kept-alive callback; failures are logged and not reported to JS.
        mDisposables.add(XHQBiz.getTipNumABub(TaoIdentifierProvider.getIdentifier()).subscribe(callback::invokeAndKeepAlive,
                throwable -> LocalLog.e(TAG, throwable, new Object[0])));
    }

    @JSMethod(uiThread = false)
    public void setRead4XHQ(String entityId, final String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRead4XHQ.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, entityId, type});
        } else if ("bubble".equalsIgnoreCase(type)) {
            mDisposables.add(XHQBiz.setRead4Bub(TaoIdentifierProvider.getIdentifier()).subscribe());
        } else if ("tip".equalsIgnoreCase(type)) {
            mDisposables.add(XHQBiz.setRead4Tip(TaoIdentifierProvider.getIdentifier()).subscribe());
        }
    }

    @JSMethod(uiThread = true)
    public void setBannerVisible(boolean isVisible, Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBannerVisible.(ZLjava/util/Map;)V", new Object[]{this, new Boolean(isVisible), data});
            return;
        }
        // The banner state, this Weex instance and the raw data travel together in one
        // "component_banner" event, which WeexEventHelper sends to the container found through
        // I().
        NotifyEvent notifyEvent = new NotifyEvent("component_banner");
        notifyEvent.boolArg0 = isVisible;
        notifyEvent.object = this.mWXSDKInstance;
        notifyEvent.data = data;
        WeexEventHelper.sendEvent2Container(this.mWXSDKInstance.I(), notifyEvent);
    }

    @JSMethod(uiThread = true)
    public void showMaskView(Map<String, String> map, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showMaskView.(Ljava/util/Map;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, map, callback});
        } else if (this.mWXSDKInstance.I() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) this.mWXSDKInstance.I()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MsgCenterCategoryFragment) {
                    ((MsgCenterCategoryFragment) fragment).setMaskLayout(true, map, callback, this.mWXSDKInstance);
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void dimissMaskView(Map<String, String> map, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dimissMaskView.(Ljava/util/Map;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, map, callback});
        } else if (this.mWXSDKInstance.I() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) this.mWXSDKInstance.I()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MsgCenterCategoryFragment) {
                    ((MsgCenterCategoryFragment) fragment).setMaskLayout(false, map, callback, this.mWXSDKInstance);
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void setItem(String key, String value, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setItem.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, key, value, callback});
        }
    }

    @JSMethod(uiThread = false)
    public void getItem(String key, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItem.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, key, callback});
            return;
        }
        // The answer always goes back through a single invoke, and each branch below reads the
        // default shared preferences of the application.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication());
        JSONObject jsonObject = new JSONObject();
        // A null or empty key answers {"success": false} with no value.
        if (TextUtils.isEmpty(key)) {
            jsonObject.put("success", (Object) false);
            callback.invoke(jsonObject);
            return;
        }
        if ("isNewMessageOpen".equals(key)) {
            jsonObject.put("success", (Object) true);
            // Reports the system-level notification permission for the app, not one of the stored
            // preferences.
            if (!NotificationManagerCompat.from(this.mWXSDKInstance.I()).areNotificationsEnabled()) {
                jsonObject.put("value", (Object) false);
            } else {
                jsonObject.put("value", (Object) true);
            }
        } else if ("MessageNotifyState".equals(key)) {
            jsonObject.put("success", (Object) true);
            JSONObject jsonObject2 = new JSONObject();
            // Missing preferences read as false, so a fresh install reports every one of these
            // switches off.
            jsonObject2.put("isAppMessageOn", Boolean.valueOf(preferences.getBoolean("is_OpenService", false)));
            jsonObject2.put("isRingOn", Boolean.valueOf(preferences.getBoolean("ringOn", false)));
            jsonObject2.put("isVibrationOn", Boolean.valueOf(preferences.getBoolean("is_VibrationOn", false)));
            jsonObject2.put("isInnerNotify", Boolean.valueOf(preferences.getBoolean("settingAppBanner", false)));
            jsonObject.put("value", (Object) jsonObject2);
        } else if ("im".equals(key)) {
            jsonObject.put("success", (Object) true);
            // Stored as an int where a missing entry defaults to 1, so an unset value reads as
            // true; for example, a stored 0 gives false and a stored 2 also gives false.
            jsonObject.put("value", Boolean.valueOf(preferences.getInt("is_im_notification", 1) == 1));
        } else if ("notice".equals(key)) {
            jsonObject.put("success", (Object) true);
            jsonObject.put("value", Boolean.valueOf(preferences.getInt("is_platform_notification", 1) == 1));
        } else if ("market".equals(key)) {
            jsonObject.put("success", (Object) true);
            jsonObject.put("value", Boolean.valueOf(preferences.getInt("is_market_notification", 1) == 1));
        }
        // An unrecognised key falls through with an empty object, so JS gets neither success nor
        // value.
        callback.invoke(jsonObject);
    }

    @JSMethod
    public void localNav(String uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("localNav.(Ljava/lang/String;)V", new Object[]{this, uri});
        } else if (!TextUtils.isEmpty(uri)) {
            // A "#" prefix marks a local action: every "#" is removed, so "#notification" becomes
            // "notification" and opens the notification settings when I() returns an Activity; any
            // other "#" value does nothing.
            if (uri.startsWith("#")) {
                String replace = uri.replace("#", "");
                if ("notification".equals(replace) && (this.mWXSDKInstance.I() instanceof Activity)) {
                    IntentUtil.gotoNotificationSetting((Activity) this.mWXSDKInstance.I(), 1);
                    return;
                }
                return;
            }
            // Plain URIs, such as http links or app schemes, are routed through Nav from the value
            // of I().
            Nav.from(this.mWXSDKInstance.I()).toUri(uri);
        }
    }

    public Observable<Map<String, Object>> getModelData(String entityId, String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getModelData.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, entityId, identifier});
        }
        // The stream first emits the view map of the node fetched now, then one map per tree
        // event; startWith subscribes to the fetch first and moves on to the event bus only after
        // the fetch completes.
        TreeOpFacadeInterface facade = TreeOpFacade.identifier(entityId);
        return facade.eventBus("1", identifier, 1).map(treeEvent -> {
            List<ContentNode> nodes = treeEvent.getNodeList();
            // For an event with no nodes, the stream emits an empty map rather than skipping it;
            // for an event with three nodes, only the first node's view map is used.
            if (nodes == null || nodes.size() <= 0) {
                return new HashMap<String, Object>();
            }
            return nodes.get(0).getViewMap();
        }).startWith(facade.fetch("1", identifier).map(node -> node.getViewMap()));
    }

    /**
     * Lets a dispatched onActivityDestroy still reach WXModule's version through
     * super$onActivityDestroy; any other signature throws InstantReloadException naming the
     * signature, its hash and this class.
     */
    public static Object ipc$super(WeexMsgCategoryModule module, String signature, Object... args) {
        try {
            switch (signature.hashCode()) {
                case -17468269:
                    module.super$onActivityDestroy();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/taobao/message/weex/WeexMsgCategoryModule"));
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, whether it is checked or not, instead of
            // wrapping it.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Generic cast trick: the compiler infers T as unchecked, so any throwable can be thrown
     * without declaring it; the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives code outside the class a path to the superclass method, which it cannot reach directly
     * through super.
     */
    private void super$onActivityDestroy() {
        super.onActivityDestroy();
    }
}
