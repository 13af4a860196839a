/*
 * Builds the online share banner only when an overlay check passes. If PermissionChecker2 reports
 * no permission on Android 6.0 and above, or on MIUI, it logs a statistics event and returns null,
 * and callers must handle that null. A single shared instance lives in a holder class.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.taobao.share.core.globalpop.PopView;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.TBS;

/**
 * 分享弹层工厂
 */
public class SharePopupFactory {
    public SharePopupFactory() {
    }

    public PopView createPopup(Context context) {
        PopView dialog = null;
        if (!isPermitted()) {
            TBS.Ext.commitEvent("Page_Share", 19999, "chatPopHasNoPermission", "");
        } else {
            dialog = new OnlineBannerPopup(context);
        }
        return dialog;
    }

    private boolean isPermitted() {
        // Without permission, only older non-MIUI systems still get a popup. For example, API 22
        // on a non-MIUI device returns true.
        if (!PermissionChecker2.hasPermission(ShareBizAdapter.getInstance().getAppEnv().getApplication())) {
            if (Build.VERSION.SDK_INT >= 23) {
                return false;
            } else if (app.media.MiuiUtils.isMiui()) {
                return false;
            }
        }
        return true;
    }

    // 静态内部类，没有同步操作
    public static class SingletonHolder {
        private static SharePopupFactory instance = new SharePopupFactory();

        public static SharePopupFactory get() {
            return instance;
        }
    }

    public static SharePopupFactory getInstance() {
        return SingletonHolder.get();
    }
}
