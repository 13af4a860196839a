/*
 * Handles cloud roaming of expression packages for one account: a one-time intro dialog, a sync of
 * the roam directory, and a reminder when the Wi-Fi-only rule blocks a sync. Each public path
 * first returns if ExpressionUtils.isSupportRoam() is false. Settings persist in shared
 * preferences under IS_FIRST_ROAM, ROAM_IN_WIFI and ROAM_LAST_NOTIFY_TIME. A completed sync is
 * posted to the main thread, where it calls the owning ExpressionPresenter's notifyUpdate to
 * reload the package list.
 */
package com.taobao.message.chat.component.expression.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.XExpressionPkgKitImpl;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.interfacex.IXExpressionPkgKit;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.utils.ExpressionUtils;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.widget.CommonWidgetManager;
import com.taobao.message.uikit.widget.ICommonDialogCb;
import com.taobao.message.uikit.widget.ICommonWidgetCustomizer;

public class ExpressionRoamPresenter {
    /**
     * Missing key reads as true, meaning the intro dialog has not been confirmed yet.
     */
    private static String IS_FIRST_ROAM = "isFirstRoam";
    /**
     * Wi-Fi-only syncing defaults to true and is switched off only from the reminder dialog's
     * cancel path.
     */
    public static final String ROAM_IN_WIFI = "alimp_roam_in_wifi";
    /**
     * Epoch milliseconds of the last reminder; 0 (missing) means no time has been recorded.
     */
    public static final String ROAM_LAST_NOTIFY_TIME = "alimp_roam_last_notifytime";
    /**
     * Bound to the main looper so sync callbacks reach the presenter on the UI thread, whatever
     * thread the kit calls back on.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    private Account mAccount;
    private ExpressionPresenter mExpressionPresenter;
    private Context context;

    public ExpressionRoamPresenter(Context context, Account account, ExpressionPresenter presenter) {
        this.context = context;
        mAccount = account;
        mExpressionPresenter = presenter;
    }

    public void checkFirstRoam() {
        if (!ExpressionUtils.isSupportRoam()) {
            return;
        }
        // The dialog appears on every call until the user confirms it. onCancel writes nothing, so
        // the flag stays true.
        if (SharedPreferencesUtil.getBooleanSharedPreference(IS_FIRST_ROAM, true)) {
            ICommonWidgetCustomizer customizer = CommonWidgetManager.getInstance().getCustomizer();
            customizer.createDialog(context,
                    context.getString(R.string.alimp_open_expression_cloud),
                    context.getString(R.string.alimp_open_expression_cloud_info),
                    context.getString(R.string.alimp_i_know),
                    null, false, new ICommonDialogCb() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            SharedPreferencesUtil.addBooleanSharedPreference(IS_FIRST_ROAM, false);
                            dialog.cancel();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        }
    }

    public void expressionRoam() {
        exprssionRoam();
    }

    private void exprssionRoam() {
        if (!ExpressionUtils.isSupportRoam()) {
            return;
        }
        // A new kit is made on each call. The sync stops early when the account's roam switch,
        // keyed by its lid, is off.
        IXExpressionPkgKit kit = new XExpressionPkgKitImpl();
        //漫游开关处理处理
        if (!kit.getRoamOpen(mAccount.getLid())) {
            return;
        }

        // Only when Wi-Fi-only is on and the device is off Wi-Fi does it show the reminder and
        // skip the sync. Once the preference is false, any network is accepted.
        if (SharedPreferencesUtil.getBooleanSharedPreference(ROAM_IN_WIFI, true)) {
            if (NetworkUtil.isWifi() == false) {
                notifyRoam();
                MessageLog.e("cbq@emotion", "not wifi");
                return;
            }
        }

        // Intermediate data is ignored; only completion leads to a reload.
        kit.lazySyncRoamDir(mAccount, new DataCallback() {
            @Override
            public void onData(Object o) {

            }

            @Override
            public void onComplete() {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageLog.e("cbq@emotion", "lazySyncRoamDir onSuccess notifyUpdate");
                        mExpressionPresenter.notifyUpdate();
                    }
                });

            }

            @Override
            public void onError(String code, String info, Object extra) {
                MessageLog.e("cbq@emotion", "lazySyncRoamDir onError code = " + code + ", info = " + info);
            }
        });
    }

    @UiThread
    private void notifyRoam() {
        if (!ExpressionUtils.isSupportRoam()) {
            return;
        }
        // Example: with no stored time, the first blocked sync only records now and shows nothing.
        // With time t stored, a blocked sync at t plus 3 days shows nothing, while one at t plus 8
        // days exceeds 604,800,000 ms and shows the dialog.
        long timeNot = SharedPreferencesUtil.getLongSharedPreference(ROAM_LAST_NOTIFY_TIME, 0);
        if (timeNot == 0) {
            SharedPreferencesUtil.addLongSharedPreference(ROAM_LAST_NOTIFY_TIME, System.currentTimeMillis());
            return;
        }
        if (System.currentTimeMillis() - timeNot > 7 * 24 * 60 * 60 * 1000L) {
            ICommonWidgetCustomizer customizer = CommonWidgetManager.getInstance().getCustomizer();
            customizer.createDialog(context,
                    context.getString(R.string.alimp_expression_auto_cloud),
                    context.getString(R.string.alimp_expression_auto_cloud_info),
                    context.getString(R.string.alimp_i_know),
                    context.getString(R.string.alimp_common_yes), false, new ICommonDialogCb() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Restarts the seven-day window, so the next reminder comes at least a
                            // week later.
                            SharedPreferencesUtil.addLongSharedPreference(ROAM_LAST_NOTIFY_TIME, System.currentTimeMillis());
                            dialog.cancel();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            // Turns Wi-Fi-only off before retrying. The retry therefore passes the
                            // Wi-Fi gate and syncs instead of reaching this reminder again.
                            SharedPreferencesUtil.addBooleanSharedPreference(ROAM_IN_WIFI, false);
                            dialog.cancel();
                            exprssionRoam();
                        }
                    }).show();
        }
    }
}
