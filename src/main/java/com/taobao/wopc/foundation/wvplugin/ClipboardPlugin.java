/*
 * Reads and writes the system clipboard for a JS bridge call. handleRequest parses the JSON
 * parameter string into a ClipboardRequest, branches on its api value and answers through the
 * given callback. A "get" call returns the trimmed text of the first primary-clip item under
 * "copyText". A "set" call replaces the primary clip with plain text and echoes it under
 * "setText". Callers reach a shared instance through getInstance and the ClipboardHolder class.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.common.WopcError;

import java.util.HashMap;
import java.util.Map;

import app.media.WvCallbackHelper;

/******************************
 * 读写系统剪贴板的插件
 */
public class ClipboardPlugin {

    public class ClipboardRequest {

        /**
         * Fields are filled at construction; if parsing yields null, for example for the JSON
         * literal null, all three stay null, which handleRequest treats as a missing api.
         */
        public ClipboardRequest(String data) {
            this.parse(data);
        }

        public void parse(String data) {
            //先解析外层的数据
            JSONObject obj = JSONObject.parseObject(data);

            if (null == obj) {
                return;
            }
            api = obj.getString("api");
            text = obj.getString("text");
            appKey = obj.getString("appKey");

        }

        public String api;
        public String text;
        public String appKey;
    }

    /**
     * The holder class is initialized on first use, so the shared instance is created when
     * getInstance is first called.
     */
    public static class ClipboardHolder {
        public static ClipboardPlugin instance = new ClipboardPlugin();
    }

    public static ClipboardPlugin getInstance() {
        return ClipboardHolder.instance;
    }

    public void handleRequest(Context context, String param, WVCallBackContext callback) {

        // Without a context or a callback there is nothing to answer, so the call returns
        // silently.
        if (null == context || null == callback) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }
        ClipboardRequest request = new ClipboardRequest(param);

        // A missing or empty api is reported as a parameter error before any clipboard access.
        if (TextUtils.isEmpty(request.api)) {
            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }

        if ("get".equals(request.api)) {
            CharSequence cs = getClipboardText(context);
            Map<String, String> ret = new HashMap<>();
            // An empty clipboard gives an empty string rather than a missing key, so copyText is
            // always present in a "get" answer.
            ret.put("copyText", cs != null ? cs.toString() : "");
            ret.put("result", "success");

            callback.success(JSON.toJSONString(ret));
        } else if ("set".equals(request.api)) {
            // Empty or missing text leaves the clipboard untouched, but the outcome still goes
            // through success with result "error:no text", so the page must check result rather
            // than rely on the error channel.
            if (!TextUtils.isEmpty(request.text)) {
                setClipboardText(context, request.text);
                Map<String, String> ret = new HashMap<>();
                ret.put("setText", request.text);
                ret.put("result", "success");
                callback.success(JSON.toJSONString(ret));
            } else {
                Map<String, String> ret = new HashMap<>();
                ret.put("result", "error:no text");
                callback.success(JSON.toJSONString(ret));
            }
        } else {
            // Any api other than "get" or "set" is unsupported.
            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.UNSUPPORTED_API);
        }
    }

    /**
     * Returns null when there is no primary clip, its first item is null or the item has no text;
     * otherwise the text is trimmed, so " abc " comes back as "abc".
     */
    public CharSequence getClipboardText(Context context) {
        CharSequence text = null;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        ClipData.Item item = clip == null ? null : clip.getItemAt(0);
        text = item != null && item.getText() != null ? item.getText().toString().trim() : null;
        return text;
    }

    /**
     * Whatever the primary clip held is replaced by a plain-text clip with no label.
     */
    public void setClipboardText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(clip);
    }
}
