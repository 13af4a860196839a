/*
 * Handles the collectClick template event for a collection button. When no user is logged in, it
 * registers a one-shot login receiver, starts login and, on success, replays the same call. When a
 * user is logged in, it copies the event's list arguments into the CollectionComponent view as
 * request parameters and an optional count, then triggers its click.
 */
package com.taobao.android.community.collection.component.dinamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.CollectionComponent;
import com.taobao.android.community.collection.component.CollectionRequestParam;
import com.taobao.android.dinamic.dinamic.a_2;

import java.util.ArrayList;
import java.util.List;

import app.media.Services2;

public class CollectionDinamicEventHandler extends a_2 {

    public static final String EVENTIDENTIFIER = "collectClick";

    public static transient volatile IpChange $ipChange;

    @Override
    public void a(View view, String eventName, Object eventArgs, Object data, Object originalData, ArrayList extras) {
       IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/ArrayList;)V", new Object[]{this, view, eventName, eventArgs, data, originalData, extras});
        } else {
            // The base handler runs before the login check, so on a replay after login it runs a
            // second time.
            super.a(view, eventName, eventArgs, data, originalData, extras);
            if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
                // Not logged in: wait for the login result and replay the click on success
                Services2.getSystemEnv().registerLoginReceiver(new BroadcastReceiver() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        IpChange receiverChange = $ipChange;
                        if (receiverChange != null && receiverChange instanceof IpChange) {
                            receiverChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                        } else {
                            // The receiver unregisters itself on cancel and on success, so one
                            // click is replayed at most once; any other action leaves it
                            // registered.
                            if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                                Services2.getSystemEnv().unregisterLoginReceiver(this);
                            } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                                Services2.getSystemEnv().unregisterLoginReceiver(this);
                                // Re-enters this method from the top, so the user id is checked
                                // again and, once set, the click reaches the component.
                                CollectionDinamicEventHandler.this.a(view, eventName, eventArgs, data, originalData, extras);
                            }

                        }
                    }
                });
                // The receiver is registered before login() is called, so it is in place when the
                // result broadcast arrives.
                Services2.getSystemEnv().login();
            } else {
                // Events whose arguments are not a List, or whose view is not a
                // CollectionComponent, are ignored without any call.
                if (eventArgs instanceof List && view instanceof CollectionComponent) {
                    List argList = (List)eventArgs;
                    // With fewer than two arguments, nothing is set and no click happens.
                    if (argList.size() < 2) {
                        return;
                    }

                    // Elements 0 and 1 must be Strings, as the casts require.
                    CollectionRequestParam requestParam = new CollectionRequestParam((String)argList.get(0), (String)argList.get(1));
                    CollectionComponent component = (CollectionComponent)view;
                    component.setRequestParam(requestParam);
                    // A third element is the collect count: "12" sets 12, while a non-numeric
                    // value is only logged, the count is left as it was, and the click still goes
                    // ahead.
                    if (argList.size() > 2) {
                        try {
                            component.setCollectCount(Integer.parseInt((String)argList.get(2)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Clicks only after the request parameters and count are set, so the click
                    // works with these values.
                    component.doClick();
                }

            }
        }
    }

    /**
     * Reaches only the inherited a() through super$a; any other method name throws
     * InstantReloadException.
     */
    public static Object ipc$super(CollectionDinamicEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() == 1499384930) {
            handler.super$a((View)args[0], (String)args[1], args[2], args[3], args[4], (ArrayList)args[5]);
            return null;
        } else {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/community/collection/component/dinamic/a"));
        }
    }

    private void super$a(View view, String eventName, Object eventArgs, Object data, Object originalData, ArrayList extras) {
        super.a(view, eventName, eventArgs, data, originalData, extras);
    }

}
