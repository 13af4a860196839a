/*
 * Shows a one-time toast hint to a user who disables a subscription. The toast appears only on the
 * first such action per user, and only when a remote config flag for that user is "1". A per-user
 * SharedPreferences flag records that the toast was shown. The toast is drawn on the UI thread,
 * just below the action bar at the top right.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.alibaba.mobileim.common.config.ConfigManager;
import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.CurrentUserInfoUtil;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.Map;

public class TB implements IKeepClassForProguard {

    /**
     * 首次取消关注展示二次关注提示
     *
     * @param context
     * @param params
     * @return
     */
    @WANGWANG
    @WANGX
    public ActionResult tryFirstDisableSubscribe(Context context, Map<String, String> params) {
        ActionResult result = new ActionResult();
        // A context that is not an AppCompatActivity leaves the ActionResult untouched.
        if (context instanceof AppCompatActivity) {
            result.setSuccess(showSubscribeRelationToast((AppCompatActivity) context));
        }
        return result;
    }

    /**
     * 每个用户仅首次展示订阅关系提示
     */
    public boolean showSubscribeRelationToast(final AppCompatActivity activity) {
        // A null or finishing activity, or no current user info, returns true without showing
        // anything.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        final CurrentUserInfoUtil.Info info = CurrentUserInfoUtil.getInfo();
        if (info == null) {
            return true;
        }
        // The flag defaults to true, meaning the toast has not been shown yet for this user.
        boolean first = SharedPreferencesUtil.getBooleanSharedPreference("FirstDisableSubscribe_" + info.identify, true);
        // Returns false when the toast was already shown or the config disables it.
        if (!(first && enableWWSettingPage("cntaobao" + info.identify))) {
            return false;
        }

        boolean enable = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared inside the Runnable, so it changes only when the toast is
                // actually posted to run.
                SharedPreferencesUtil.addBooleanSharedPreference("FirstDisableSubscribe_" + info.identify, false);
                int actionBarBottom = activity.getSupportActionBar() != null ? activity.getSupportActionBar().getHeight() : 0;
                // Example: an action bar 168px high at density 3 gives y = 168 - 12 = 156px, and x
                // = 18px in from the right edge.
                int toastY = actionBarBottom - DisplayUtil.dip2px(activity, 4.0F);
                int toastX = DisplayUtil.dip2px(activity, 6.0F);
                Toast toast = new Toast(activity);
                toast.setView(LayoutInflater.from(activity).inflate(R.layout.alimp_subscribe_toast_layout, null));
                toast.setGravity(Gravity.TOP | Gravity.RIGHT, toastX, toastY);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });
        return enable;
    }


    /**
     * Case-insensitive match against "1"; a null config value yields false.
     */
    public static boolean enableWWSettingPage(String parentId) {
        return "1".equalsIgnoreCase(ConfigManager.getConfig(parentId, "tb_common", "enable_ww_setting_page"));
    }


}
