/*
 * Bridges web pages to the shared collection state in StateHub through a WindVane plugin. execute
 * routes "registData" to registData, which subscribes stateListener to the "collection" namespace
 * under a key built from collectType and postId. It routes "updateData" to updateData, which
 * validates the request, shows a toast and sends a broadcast when selecting, and stores the
 * request JSON under the same kind of key. Stored updates reach the listener, which fires a page
 * event carrying the JSON through the callback context saved by the latest execute call.
 */
package com.taobao.android.community.collection.component.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.CollectionBroadcaster;
import com.taobao.android.community.collection.component.CollectionTypes;
import com.taobao.homeai.R;

import app.media.AppContextHolder;
import app.media.Services2;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class CollectionPlugin extends WVApiPlugin {

    public static transient volatile IpChange $ipChange;
    public static final String PLUGIN_NAME = "WVCmyCollection";
    /**
     * Replaced on every execute call; the listener fires its events through whichever context was
     * saved last, not the one from registration.
     */
    private WVCallBackContext wvCallBackContext;

    private static final String POST_ID = "postId";
    private static final String COLLECTION = "collection";

    /**
     * The same listener instance is registered for every key that registData subscribes.
     */
    private StateUpdateListener stateListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            } else {
                // Expects a JSONObject value, as updateData stores, and sends the whole object to
                // the page as the event payload.
                JSONObject state = (JSONObject)value;
                wvCallBackContext.fireEvent("TBCommunityCollection.Event.Callback", state.toString());
            }

        }
    };

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }

    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else {
            // Saved before dispatch, so both actions and later state events use this callback.
            this.wvCallBackContext = callback;
            if ("registData".equals(action)) {
                this.registData(params, this.wvCallBackContext);
            } else if ("updateData".equals(action)) {
                this.updateData(params, this.wvCallBackContext);
            }

            // Returns true for any action; unknown actions are otherwise ignored and get no
            // success or error call.
            return true;
        }
    }

    private void updateData(String params, WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("updateData.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
        } else {
            try {
                JSONObject data = JSONObject.parseObject(params);
                String postId = data.getString("postId");
                // A missing or empty postId returns without calling success or error.
                if (TextUtils.isEmpty(postId)) {
                    return;
                }

                // A blocked user is refused only when selecting: the request gets a toast and
                // error, and nothing is stored; deselecting goes on as usual.
                if (Services2.getSystemEnv().isUserBlocked() && data.getBoolean("postSelected")) {
                    Services2.getPageLauncher().showToast(callback.getWebview().getContext(), "\u4f60\u7684\u8d26\u53f7\u6709\u8fdd\u89c4\u884c\u4e3a\uff0c\u6682\u65e0\u6cd5\u64cd\u4f5c", 1);
                    callback.error();
                    return;
                }

                // Success is reported only after the state is stored. A later exception is logged
                // and the page gets error.
                String collectType = data.getString("collectType");
                // Null or empty becomes "", so the key matches the one registData builds for the
                // same input.
                if (TextUtils.isEmpty(collectType)) {
                    collectType = "";
                }

                boolean postSelected = data.getBoolean("postSelected");
                if(postSelected){
                    Services2.getPageLauncher().showToast(AppContextHolder.get().getApplicationContext()
                            , AppContextHolder.get().getString(R.string.collection_success)
                            , 1);
                    // Only selection shows the success toast and sends the broadcast; deselection
                    // just stores the new state.
                    CollectionBroadcaster.sendSelectBroadcast(postSelected);
                }
                // Stores the whole request JSON, and listeners registered by registData for this
                // key receive it and pass it on to the page.
                StateHub.getInstance().putStateWithPolicy("collection", CollectionTypes.buildKey(collectType, data.getString("postId")), data,1);
                callback.success();


            } catch (Exception e) {
                e.printStackTrace();
                callback.error();
            }

        }
    }

    /**
     * Neither success nor error is called here; a parse failure is only logged.
     */
    private void registData(String params, WVCallBackContext callback) {
    IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("registData.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
    } else {
            try {
                JSONObject data = JSONObject.parseObject(params);
                String postId = data.getString("postId");
                String collectType = data.getString("collectType");
                if (TextUtils.isEmpty(collectType)) {
                    collectType = "";
                }

                // Unlike updateData, postId is not checked for emptiness before the key is built.
                StateHub.getInstance().registerListener("collection", CollectionTypes.buildKey(collectType, postId), this.stateListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only super.onDestroy is reachable this way; any other method name throws
     * InstantReloadException.
     */
    public static Object ipc$super(CollectionPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() == -1504501726) {
            plugin.super$onDestroy();
            return null;
        } else {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/community/collection/component/plugin/CollectionPlugin"));
        }
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
