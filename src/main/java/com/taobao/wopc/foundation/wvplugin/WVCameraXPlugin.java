/*
 * Takes a photo through the inherited WVCamera flow after storage and camera permissions are
 * granted, and uploads the chosen file. execute stores the page callback in mCallBack and starts a
 * permission task that either calls takePhoto or reports NO_PERMISSION. The upload override sends
 * the file with FileUploader and answers that stored callback. Both outcomes go through callError
 * or callSuccess, which build a small JSON body marked HY_FAILED or HY_SUCCESS.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.Manifest;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.jsbridge.o;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import app.media.FileUploader;

public class WVCameraXPlugin extends WVCamera {
    public static final String WV_API_NAME = "WopcPhotoXPlugin";

    private static final String TAG = WVCameraXPlugin.class.getSimpleName();

    private FileUploader mUploadService;

    /**
     * 保存回调，上传结果通过它返回
     */
    private WVCallBackContext mCallBack;

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        // Kept in a field because upload receives no callback; a later execute call replaces it,
        // so upload results go to the most recent caller.
        mCallBack = callback;

        // Both permissions are requested together; when they are denied the page gets
        // NO_PERMISSION as both code and message, and takePhoto never runs.
        android.taobao.windvane.runtimepermission.PermissionProposer.buildPermissionTask(callback.getWebview().getContext(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}).setTaskOnPermissionGranted(
                new Runnable() {
                    @Override
                    public void run() {
                        isAlive = true;
                        takePhoto(callback, params);
                    }
                }
        ).setTaskOnPermissionDenied(new Runnable() {
            @Override
            public void run() {
                callError(callback, "NO_PERMISSION", "NO_PERMISSION");
            }
        }).execute();
        // Returns true for every action name; results arrive later through the callback.
        return true;
    }

    @Override
    public void upload(a_2 param) {
        // param.a must be a non-empty string; a null param or an empty value fails with
        // PARAMS_NULL before any uploader is made.
        if (param != null && !TextUtils.isEmpty(param.a)) {
            // The uploader is created on first use and reused for later uploads.
            if (mUploadService == null) {
                mUploadService = new FileUploader(mContext);
            }
            // Uploads with type image; the response string from onSuccess becomes resourceURL in
            // the success body.
            mUploadService.upload(param.a, "image", null, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(String response) {
                    callSuccess(mCallBack, response);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    callError(mCallBack, errorCode, errorMessage);
                }
            });
        } else {
            callError(mCallBack, "PARAMS_NULL", "PARAMS_NULL");
        }
    }

    private void callError(WVCallBackContext context, String errorCode, String errorMsg) {
        o result = new o();
        result.a("HY_FAILED");
        // If building the JSON throws, the exception is logged and context.error is still called.
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("errCode", errorCode);
            resultJson.put("msg", errorMsg);
            result.a(resultJson);
        } catch (Exception e) {
            Log.e(TAG, "callError", e);
        }
        context.error(result);
    }

    private void callSuccess(WVCallBackContext context, String url) {
        o result = new o();
        result.a("HY_SUCCESS");
        result.a();
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("resourceURL", url);
            result.a(resultJson);
        } catch (Exception e) {
            Log.e(TAG, "callSuccess", e);
        }
        context.success(result);
    }
}
