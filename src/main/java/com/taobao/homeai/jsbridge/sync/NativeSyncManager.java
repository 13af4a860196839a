/*
 * Passes native-side state changes to the ActionEnum sync handlers so that updates made in native
 * code reach the web pages. register subscribes a follow listener and a like listener on StateHub,
 * plus a comment receiver on the local broadcast manager. Each of them hands a JSONObject to the
 * matching handler's postState. Nothing is relayed until register is called, and the comment
 * receiver is added only if a top activity exists at that moment.
 */
package com.taobao.homeai.jsbridge.sync;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * 同步的管理器，实例化
 */
public class NativeSyncManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static NativeSyncManager instance;

    private NativeSyncManager() {

    }

    public static NativeSyncManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NativeSyncManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/jsbridge/sync/a;", new Object[0]);
        }
        if (instance == null) {
            instance = new NativeSyncManager();
        }
        return instance;
    }

    /**
     * 注册监听
     */
    public void register() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Follow and like use two different StateHub registration calls; both listeners are
        // instance fields of this singleton, and each call to register performs both registrations
        // again.
        StateHub.getInstance().registerListener("follow", "follow", followListener);
        StateHub.getInstance().registerWeakListener("like", likeListener);

        // The comment receiver is bound through the current top activity's context; if no activity
        // is on top, comment updates are not received.
        Activity currentActivity = IHomeAppEnv.getInstance().getTopActivity();
        if (currentActivity != null) {
            LocalBroadcastManager.getInstance((Context) currentActivity).registerReceiver(commentReceiver, new IntentFilter("CommentOpt"));
        }
    }

    private StateUpdateListener followListener = new StateUpdateListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String name, Object state) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, state});
                return;
            }
            // Only a state named follow (any case) whose value is a JSONObject is passed on; other
            // names or value types are dropped.
            if ("follow".equalsIgnoreCase(name) && state instanceof JSONObject) {
                ActionEnum.FOLLOWUSER.getOperator().postState((JSONObject) state);
            }
        }
    };

    private StateUpdateListener likeListener = new StateUpdateListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String name, Object state) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, state});
                return;
            }
            // Like states must be JSONObject values: any non-null state is cast and posted to the
            // LIKE handler, and null is ignored.
            if (state != null) {
                ActionEnum.LIKE.getOperator().postState((JSONObject) state);
            }
        }
    };

    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {

            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            String action = intent.getAction();
            // The extra string is expected to look like
            // {"data":{"module":{"commentCount":3,"targetId":"t1"}}}, which yields info {count:3,
            // targetId:"t1", resultDict:<the whole extra parsed again>}.
            if (TextUtils.equals(action, "CommentOpt")) {
                JSONObject targetState = JSON.parseObject(intent.getStringExtra("extra"));
                JSONObject info = new JSONObject();
                try {
                    JSONObject module = targetState.getJSONObject("data").getJSONObject("module");
                    info.put("count", Integer.valueOf(module.getIntValue("commentCount")));
                    info.put("targetId", module.getString("targetId"));
                    info.put("resultDict", JSON.parseObject(intent.getStringExtra("extra")));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ActionEnum.COMMENT.getOperator().postState(info);
            }
        }

        // No name is handled here, so every call throws InstantReloadException with the name and
        // its hash code.
        public static Object ipc$super(BroadcastReceiver receiver, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/jsbridge/sync/NativeSyncManager$3"));
        }

    };


}
