/*
 * A WindVane JS bridge plugin that answers two actions from web pages. One turns an emoji tag into
 * an encoded image: the tag is looked up through RecentEmojiManager.findEmoji, and its asset is
 * opened through the WebView's context. The asset is then decoded and passed to
 * EmojiUtils.encodeBitmap, and the resulting string is returned as "emojiData". The other action
 * starts a recommend-emoji request through EmojiService and reports success to the page straight
 * away. Any exception while handling either action is answered with error().
 */
package com.taobao.android.community.comment.emoji;

import android.graphics.BitmapFactory;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.request.EmojiService;

import java.io.InputStream;
import java.util.HashMap;

import app.media.ResultCallback2;

public class EmojiWVPlugin extends WVApiPlugin {
    /**
     * Action names matched in execute.
     */
    public static final String ACTION_LOAD_RECOMMEND_EMOJI = "loadedRecommendEmojiData";
    public static final String ACTION_OBTAIN_EMOJI = "obtainEmojiResource";
    public static final String PLUGIN_NAME = "TBCommunityEmojiJSBridge";
    /**
     * When set, each method forwards its call to this hook in place of its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override // android.taobao.windvane.jsbridge.WVApiPlugin
    public boolean execute(String action, String params, WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, wVCallBackContext})).booleanValue();
        } else if (ACTION_OBTAIN_EMOJI.equals(action)) {
            getEmojiBase64(params, wVCallBackContext);
            return true;
        } else if (!ACTION_LOAD_RECOMMEND_EMOJI.equals(action)) {
            return false;
        } else {
            loadRecommendEmoji(params, wVCallBackContext);
            return true;
        }
    }

    private void getEmojiBase64(String params, WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getEmojiBase64.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, wVCallBackContext});
            return;
        }
        try {
            // Expects params like {"info":{"emojiData":"[emoji:...]"}}; bad JSON or a missing
            // "info" object throws and ends in error().
            String emojiTag = JSON.parseObject(params).getJSONObject("info").getString("emojiData");
            String encodeBitmap;
            // try-with-resources closes the stream before the reply is built, and also when
            // decoding fails.
            try (InputStream inputStream = wVCallBackContext.getWebview().getContext().getAssets().open(RecentEmojiManager.findEmoji(emojiTag).localPath)) {
                encodeBitmap = EmojiUtils.encodeBitmap(BitmapFactory.decodeStream(inputStream));
            }
            JSONObject result = new JSONObject();
            // The reply is a JSON object whose only key, "emojiData", holds the encoded string.
            result.put("emojiData", (Object) encodeBitmap);
            wVCallBackContext.success(result.toString());
        } catch (Exception unused) {
            wVCallBackContext.error();
        }
    }

    private void loadRecommendEmoji(String params, WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadRecommendEmoji.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, wVCallBackContext});
            return;
        }
        try {
            // String.valueOf turns a missing contentId into the string "null"; {"contentId":123}
            // becomes "123".
            String contentId = String.valueOf(JSONObject.parseObject(params, HashMap.class).get("contentId"));
            // Both callbacks are empty, so the request's result never reaches the page.
            EmojiService.getInstance().getRecommendEmoji(contentId, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ResultCallback2
                public void onSuccess(Object obj) {
                }

                @Override // app.media.ResultCallback2
                public void onError(Object obj) {
                }
            });
            // Success is sent as soon as the request is issued, not when it completes.
            wVCallBackContext.success();
        } catch (Exception unused) {
            wVCallBackContext.error();
        }
    }

    /**
     * No names are mapped, so every call throws InstantReloadException.
     */
    public static Object ipc$super(EmojiWVPlugin emojiWVPlugin, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/android/community/comment/emoji/EmojiWVPlugin"));
    }
}
