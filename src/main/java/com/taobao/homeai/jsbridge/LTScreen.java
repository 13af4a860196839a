/*
 * Extends the WindVane screen capture so that a capture to the album first goes through a
 * permission request, while any other capture goes straight to the parent. The inAlbum option is
 * read from the JSON params. Any value other than the string false takes the permission path.
 */
package com.taobao.homeai.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.api.WVScreen;

import com.taobao.homeai.browser.utils.ErrorResult;
import com.taobao.homeai.permission.PermissionRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LTScreen extends WVScreen{

    @Override
    public void capture(final WVCallBackContext callBackContext, final String params) {
        // Defaults to false, so params that fail to parse or lack inAlbum go straight to the
        // parent capture.
        String inAlbum = "false";
        try {
            JSONObject jsonObject = new JSONObject(params);
            inAlbum = jsonObject.optString("inAlbum", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!"false".equals(inAlbum)){

            // Built with an empty permission list. onGranted runs the parent capture, and onDenied
            // sends a NO_PERMISSION error to the page.
            PermissionRequest.buildTask(mContext, new String[]{})
                    .setRationale("当您存储图片时需要系统授权相册读取权限")
                    .onGranted(new Runnable() {
                        @Override
                        public void run() {
                         LTScreen.super.capture(callBackContext, params);
                        }
                    })
                    .onDenied(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResult errorResult = new ErrorResult("NO_PERMISSION");
                            callBackContext.error(errorResult);
                        }
                    }).execute();

            // Returning here keeps the parent capture from also running now; the result comes
            // later from the permission callbacks.
            return;
        }

        super.capture(callBackContext, params);
    }
}
