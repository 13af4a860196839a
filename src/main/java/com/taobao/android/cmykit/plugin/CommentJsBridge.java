/*
 * Serves a JavaScript bridge for comments: execute dispatches the openCommentDialog, removeComment
 * and addComment actions that come from a web page. Opening the dialog becomes navigation to a
 * comment URI. Add and remove are re-sent inside the app as a local ACTION_COMMENT_CHANGE
 * broadcast. Each instance subscribes in its constructor to a comment callback event on the app
 * event bus and pushes each payload back to the page as a JavaScript event, and onDestroy removes
 * that subscription. Those events go through the callback context stored by the latest execute
 * call.
 */
package com.taobao.android.cmykit.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.event.Event2;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.Subscriber2;
import com.taobao.android.cmykit.event.HomeEventIds;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.tao.Globals;

public class CommentJsBridge extends WVApiPlugin {

    /**
     * Replaced on every execute call; the bus subscriber fires its page events through it.
     */
    private WVCallBackContext wvCallBackContext;

    private Subscriber2 commentSubscriber;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistCommentEvent();
    }

    public CommentJsBridge() {
        registCommentEvent();
    }

    @Override
    public boolean execute(String s, String s1, WVCallBackContext wvCallBackContext) {
        this.wvCallBackContext = wvCallBackContext;
        if ("openCommentDialog".equals(s)) {
            openCommentDialog(s1, wvCallBackContext);
        } else if ("removeComment".equals(s)) {
            sendEvent(s1, wvCallBackContext);
        } else if ("addComment".equals(s)) {
            sendEvent(s1, wvCallBackContext);
        }
        // Every action, including unrecognised ones, is reported as handled, and nothing here
        // sends a success or error callback.
        return true;
    }

    private void sendEvent(String message, WVCallBackContext wvCallBackContext) {
        try {
            // Malformed JSON ends in the catch, which only prints the trace; absent keys become
            // null extras.
            JSONObject object = JSONObject.parseObject(message);
            Intent intent = new Intent("ACTION_COMMENT_CHANGE");
            intent.putExtra("postId", object.getString("postId"));
            intent.putExtra("type", object.getString("type"));
            intent.putExtra("commentId", object.getString("commentId"));
            LocalBroadcastManager.getInstance(mWebView.getContext()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openCommentDialog(String args, WVCallBackContext cmyJsCallbackContext) {
        try {
            Bundle params = new Bundle();
            JSONObject jsonObject = JSONObject.parseObject(args);
            String postId = jsonObject.getString("postId");
            String targetType = jsonObject.getString("targetType");
            params.putString("postId", postId);
            // targetType is translated through InteractionTypeConfig for the COMMENT interaction,
            // with the raw value also passed as the last argument.
            params.putString("targetType", InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.COMMENT, targetType));
            Uri.Builder uriBuilder = Uri.parse("ihome://m.taobao.com/comment").buildUpon();
            uriBuilder.appendQueryParameter("postId", postId).appendQueryParameter("targetType", InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.COMMENT, targetType));
            // topCommentIds and localIds are appended only when present; for example
            // {postId:"7",targetType:"x"} yields a URI with just postId and targetType.
            if (jsonObject != null && jsonObject.getString("topCommentIds") != null) {
                uriBuilder.appendQueryParameter("topCommentIds", jsonObject.getString("topCommentIds"));
            }
            if (jsonObject != null && jsonObject.getString("localIds") != null) {
                uriBuilder.appendQueryParameter("localIds", jsonObject.getString("localIds"));
            }

            Uri uri = uriBuilder.build();
            // Navigation starts from the application context rather than the WebView's.
            Nav.from(Globals.getApplication()).toUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registCommentEvent() {
        // The subscriber is kept in commentSubscriber so that unRegistCommentEvent can remove
        // exactly this one.
        EventBusRegistry.getBusFor(AppContextProvider.getInstance()).register(HomeEventIds.EVENT_ID_COMMENT_JS_CALLBACK, commentSubscriber = new Subscriber2() {
            @Override
            public EventResult handle(Event2 event2) {
                if (event2.getEventId() == HomeEventIds.EVENT_ID_COMMENT_JS_CALLBACK) {
                    if (event2.getPayload() != null) {
                        // The payload is cast to a fastjson JSONObject, and its JSON text becomes
                        // the event data sent to the page.
                        JSONObject jsonObject = (JSONObject) event2.getPayload();
                        if (jsonObject != null) {
                            try {
                                jsonObject.toJSONString();
                                CommentJsBridge.this.wvCallBackContext.fireEvent("WVCmyComment.Event.commentDialogCallBack", jsonObject.toJSONString());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public ThreadMode getThreadMode() {
                // Events are delivered on the main thread, so fireEvent is called there.
                return ThreadMode.MainThread;
            }
        });
    }

    private void unRegistCommentEvent() {
        // Unregisters only this instance's subscriber for the event id.
        EventBusRegistry.getBusFor(AppContextProvider.getInstance()).unregister(HomeEventIds.EVENT_ID_COMMENT_JS_CALLBACK, commentSubscriber);
    }
}
