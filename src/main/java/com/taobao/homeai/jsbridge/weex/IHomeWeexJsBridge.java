/*
 * Handles calls from web pages into the app. execute matches the action string against a few local
 * handlers and passes any other action to a PhotoPlugin instance. The handlers update StateHub
 * state, log the user out, start an avatar pick, show a bottom sheet, or clear caches. Cache
 * clearing shows a progress dialog and deletes files in a background AsyncTask. It then shows a
 * toast and dismisses the dialog on the main thread. The progress helpers cast mContext to
 * Activity, so the plugin must be bound to an Activity for clearCache to succeed.
 */
package com.taobao.homeai.jsbridge.weex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.UserHeadBusiness;
import com.taobao.homeai.beans.impl.HomeLogin;

import java.io.File;

import org.json.JSONObject;

import app.core.PhotoPlugin;

/**
 *
 * Description: 扩展jsBridge方法 <br/>
 */
public class IHomeWeexJsBridge extends WVApiPlugin {

    public static final String IHOME_JS_BRIDGE = "ihome";

    private String TAG = IHomeWeexJsBridge.class.getSimpleName();
    private ProgressDialog loadingProgress;

    private PhotoPlugin mPickJSB = new PhotoPlugin();

    /**
     * Returns true for every action, including ones no branch here knows. The outcome of an
     * unmatched action therefore depends on what PhotoPlugin.execute4 reports through
     * callbackContext.
     */
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {

        if ("clearNewFollowRedDot".equals(action)) {
            clearNewFollowRedDot(callbackContext);
        } else if ("clearCache".equals(action)) { //清除缓存
            clearMemory(callbackContext);
        } else if ("updateUserHeadImg".equals(action)) {
            uploadImage(params, callbackContext);
        } else if ("logout".equals(action)) {
            logout(callbackContext);
        } else if ("magicEntry".equals(action)) {
            // This branch never touches callbackContext, so the page receives neither success nor
            // error for magicEntry.
            showBottomSheetDialog();
        } else if ("closeFloatLayer".equals(action)) { //点击蒙层关闭浮层事件
            closeFloatLayer(params, callbackContext);
        } else {
            mPickJSB.execute4(action, params, callbackContext);
        }
        return true;
    }

    /**
     * 点击蒙层关闭浮层事件
     *
     * @param callbackContext
     */
    @WindVaneInterface
    private void closeFloatLayer(String params, WVCallBackContext callbackContext) {
        try {
            // The raw params string is stored unparsed as the default state. Any exception from
            // StateHub reaches the page as error().
            StateHub.getInstance().setDefaultState("closeFloatLayer", params);
            callbackContext.success();
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error();
        }
    }

    /**
     * 清除首页我的页面新粉丝消息小红点更新通知
     *
     * @param callbackContext
     */
    @WindVaneInterface
    private void clearNewFollowRedDot(WVCallBackContext callbackContext) {
        try {
            // Sets the "newFollowerRedDotUpdate" key in the "context" state to false.
            StateHub.getInstance().putState("context", "newFollowerRedDotUpdate", false);
            callbackContext.success();
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error();
        }
    }

    /**
     * 登出
     *
     * @param callbackContext
     */
    @WindVaneInterface
    private void logout(WVCallBackContext callbackContext) {
        HomeLogin.getInstance().logout();
        callbackContext.success();
    }

    /**
     * 修改用户头像
     *
     * @param params
     * @param callbackContext
     */
    @WindVaneInterface
    private void uploadImage(String params, WVCallBackContext callbackContext) {
        // Stays false when params is not valid JSON or lacks the key. For example, "{}" yields
        // false. A parse error is only logged, and the photo pick still starts.
        boolean commitToUseProfile = false;
        try {
            JSONObject data = new JSONObject(params);
            commitToUseProfile = data.optBoolean("commitToUseProfile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // callbackContext is handed to UserHeadBusiness, so reporting the result to the page is
        // left to it rather than to this method.
        UserHeadBusiness userHeadBusiness = new UserHeadBusiness(mContext, callbackContext);
        userHeadBusiness.setRemoteUpload(commitToUseProfile);
        userHeadBusiness.pickPhoto();
    }

    /**
     * Declared as an inner class, not a static one, so showResult can call the plugin's
     * dismissLoadingProgress. Each task keeps a reference to the plugin while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    public class ClearCacheTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            return clearCaches(strings);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        /**
         * The external cache directory is cleared only when external storage is mounted. The two
         * WindVane cache paths are cleared regardless. The method returns true whenever no
         * exception escapes.
         */
        public Boolean clearCaches(String... strings) {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                clearDirectory(AppGlobals.getApplication().getExternalCacheDir());
            }
            com.taobao.phenix.intf.b.g().w();

            String Wvcache = android.taobao.windvane.cache.a.a().a(true);
            String h5permcache = android.taobao.windvane.cache.a.a().a(false);

            // A null or empty path skips its delete.
            if (!TextUtils.isEmpty(Wvcache)) {
                com.taobao.alivfssdk.fresco.common.file.a.a(new File(Wvcache));
            }

            if (!TextUtils.isEmpty(h5permcache)) {
                com.taobao.alivfssdk.fresco.common.file.a.a(new File(h5permcache));
            }
            return true;
        }

        public void showResult(Boolean result) {
            if (result) {
                Toast.makeText(AppGlobals.getApplication(), "清除缓存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AppGlobals.getApplication(), "缓存清除失败", Toast.LENGTH_SHORT).show();
            }
            dismissLoadingProgress();
        }

        /**
         * Only direct children are deleted. File.delete fails on a non-empty subdirectory, so such
         * folders remain, and every delete result is ignored.
         */
        private void clearDirectory(File dir) {
            if (dir == null || !dir.exists() || !dir.isDirectory()) {
                return;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        }
    }

    @WindVaneInterface
    private void clearMemory(WVCallBackContext callbackContext) {
        try {
            showLoadingProgress(mContext.getString(R.string.ihome_clear_memery),
                    mContext.getString(R.string.ihome_clear_loding));
            // Success is reported as soon as the task is queued, before any file is deleted. The
            // toast from showResult reports the later outcome.
            new ClearCacheTask().execute();
            callbackContext.success();
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error();
        }
    }

    private void showLoadingProgress(String title, String message) {
        // Nothing is shown while the activity is finishing. If mContext is not an Activity, this
        // cast throws, and clearMemory catches it and reports error().
        if (!((Activity) mContext).isFinishing()) {
            loadingProgress = new ProgressDialog(mContext);
            loadingProgress.setTitle(title);
            loadingProgress.setMessage(message);
            loadingProgress.setCancelable(true);
            loadingProgress.show();
        }
    }

    private void dismissLoadingProgress() {
        if (!((Activity) mContext).isFinishing()) {
            // Dismisses only the dialog most recently stored in loadingProgress, and only while
            // the activity is not finishing.
            if (loadingProgress != null) { loadingProgress.dismiss(); }
        }
    }

    public void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        // Tapping outside cannot close the sheet, so it closes through the close button or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.magic_entry);

        Button btnScanCode = (Button) dialog.findViewById(R.id.magic_entry_scancode);
        Button btnClose = (Button) dialog.findViewById(R.id.magic_entry_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to the scan page but leaves the sheet open behind it.
                Nav.from(mContext).toUri("ihome://m.ihome.com/scancode");
            }
        });
        dialog.show();
    }

}
