/*
 * Handles a collect click. When no user is logged in, it registers a one-shot login receiver,
 * starts login and replays the same call after login succeeds. Otherwise it reads a collect type,
 * a post id and an optional count from the argument list. It pushes these into the
 * CollectionComponent view and triggers that view's click. The inner receiver captures the
 * original arguments, so the replay sees exactly what the first call saw.
 */
package com.taobao.android.community.collection.component.dinamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import app.media.Services2;
import com.taobao.android.community.collection.component.CollectionComponent;
import com.taobao.android.community.collection.component.CollectionRequestParam;
import com.taobao.android.dinamic.dinamic.a_2;

import java.util.ArrayList;
import java.util.List;

public class CollectClickEventHandler extends a_2 {

    public static transient volatile IpChange $ipChange;

    public static final String EVENTIDENTIFIER = "collectClick";

    @Override
    public void a(View view, String eventHandlerParam, Object oriArgs, Object modifyArgs, Object context, ArrayList
            arguments) {
        IpChange ipChange = $ipChange;
        // When a patch object is installed, the whole call is handed to it and none of the body
        // below runs.
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/ArrayList;)V", new Object[]{this, view, eventHandlerParam, oriArgs, modifyArgs, context, arguments});
            return;
        }
        // The base handler runs first on every path, including the replay after login, so it
        // executes once per attempt.
        super.a(view, eventHandlerParam, oriArgs, modifyArgs, context, arguments);
        // A null or empty user id counts as logged out.
        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            // Not logged in: retry the click once login succeeds
            Services2.getSystemEnv().registerLoginReceiver(new BroadcastReceiver() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, receiverContext, intent});
                    } else if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                        // On cancel the receiver only unregisters itself, so the pending click is
                        // dropped.
                        Services2.getSystemEnv().unregisterLoginReceiver(this);
                    } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                        // Unregistering before the replay keeps a later login broadcast from
                        // firing the click a second time.
                        Services2.getSystemEnv().unregisterLoginReceiver(this);
                        CollectClickEventHandler.this.a(view, eventHandlerParam, oriArgs, modifyArgs, context, arguments);
                    }
                }
            });
            // The receiver is registered before login is started, so a result broadcast sent
            // during login is not missed.
            Services2.getSystemEnv().login();
        } else if ((oriArgs instanceof List) && (view instanceof CollectionComponent)) {
            List list = (List) oriArgs;
            // With fewer than two elements nothing happens. The first two elements are cast to
            // String, so other types throw ClassCastException here.
            if (list.size() >= 2) {
                String collectType = (String) list.get(0);
                String postId = (String) list.get(1);
                CollectionComponent collectionComponent = (CollectionComponent) view;
                collectionComponent.setRequestParam(new CollectionRequestParam(collectType, postId));
                if (list.size() > 2) {
                    try {
                        // The optional third element sets the count. For example, "12" becomes 12.
                        // For "abc" the NumberFormatException is caught and logged, the count
                        // stays as it was, and the click still goes ahead.
                        collectionComponent.setCollectCount(Integer.parseInt((String) list.get(2)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((CollectionComponent) view).doClick();
            }
        }
    }

    // Instant patch entry point for calling superclass methods
    public static Object ipc$super(CollectClickEventHandler handler, String methodKey, Object... args) throws InstantReloadException {
        // The method key is matched by its hash code, and any unmatched key throws
        // InstantReloadException.
        switch (methodKey.hashCode()) {
            case 1499384930:
                handler.super$a((View) args[0], (String) args[1], args[2], args[3], args[4], (ArrayList) args[5]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/community/collection/component/dinamic/a"));
        }
    }

    /**
     * Gives outside callers a way to reach the superclass a(), because the override here cannot be
     * bypassed through a normal call.
     */
    private void super$a(View view, String eventHandlerParam, Object oriArgs, Object modifyArgs, Object context, ArrayList arguments) {
        super.a(view, eventHandlerParam, oriArgs, modifyArgs, context, arguments);
    }
}
