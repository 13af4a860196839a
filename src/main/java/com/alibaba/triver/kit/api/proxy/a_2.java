package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.media.AppContext2;

/**
 * The host's chat entry (under its short name): opens a chat for a mini-app page with the page's
 * parameters, and answers the page through its callback.
 */
public interface a_2 extends Extension {

    void a(Context context, AppContext2 appContext, Map<String, Object> params, a_3 callback);

    /** The answer: a result, or an error's code and message. */
    interface a_3 {
        void a(JSONObject result);

        void a(String errorCode, String errorMessage, JSONObject data);
    }
}
