/*
 * Gives Weex two UI helpers: measuring strings in the 750-unit-wide layout space and hiding the
 * soft keyboard. calculateTextSize turns the font size into pixels and measures each text with
 * DisplayUtil. It converts the bounds back into 750-based units and returns one width/height
 * object per string, keyed by the string itself.
 */
package com.taobao.message.weex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WeexUtilityKitModule extends WXModule {

    @JSMethod(uiThread = true)
    public void calculateTextSize(JSONObject params, final JSCallback callback) {
        // A texts key and a non-null fontSize are both required, or the answer is
        // {"result":"error"}; the callback is used without a null check.
        if (params != null && params.containsKey("texts") && params.getFloat("fontSize") != null){
            float fontSize = params.getFloat("fontSize");
            // Scales from the 750-wide design to screen pixels, for example fontSize 28 on a 1080
            // px wide screen gives 28 * 1080 / 750 = 40.32 px.
            float size = fontSize * DisplayUtil.getScreenWidth()/750 ;
            JSONArray texts = params.getJSONArray("texts");
            JSONObject sizeJSONObject = new JSONObject();
            // A texts key mapped to null gives an empty result object rather than an error.
            if (texts != null){
                for (int i = 0; i < texts.size(); i++) {
                    Rect rect = new Rect();
                    String text = texts.getString(i);
                    DisplayUtil.getTextBounds(size, text, rect);
                    JSONObject object = new JSONObject();
                    object.put("width", DisplayUtil.px2w750(mWXSDKInstance.I(), rect.width()));
                    object.put("height", DisplayUtil.px2w750(mWXSDKInstance.I(), rect.height()));
                    // Duplicate strings share one key, so the result has one entry per distinct
                    // text.
                    sizeJSONObject.put(text,object);
                }
            }

            callback.invoke(sizeJSONObject);
        }else {
            JSONObject response = new JSONObject();
            response.put("result","error");
            callback.invoke(response);
        }
    }
    /**
     * Returns the result of hideSoftInputFromWindow for the activity's decor view. It returns
     * false when mWXSDKInstance.I() is not an Activity, when the decor view is null, or when any
     * exception is thrown and swallowed.
     */
    @JSMethod(uiThread = true)
    private boolean closeKeyboard() {
        Context context = mWXSDKInstance.I();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
                    return imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
            } catch (Exception e) {

            }
        }

        return false;
    }

}
