/*
 * Executor that shows a dialog built from the rule's parameters, whose positive button opens the
 * given url. The dialog appears after a three-second delay, and only if the app is still in the
 * foreground then.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.executor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;

import com.taobao.android.nav.Nav;
import com.tmall.awareness_sdk.rule.AbsExecutor;

import app.core.ForegroundState;
import tb.ExecuteInfo;

@Keep
public class AlertExecutor extends AbsExecutor {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_NEGATIVE_TEXT = "netative";
    private static final String KEY_POSITIVE_TEXT = "positive";
    private static final String KEY_URL = "url";

    @Override
    public boolean execute(ExecuteInfo executeInfo) {
        // A missing positive label falls back to the fixed text; true is returned as soon as the
        // dialog is scheduled, whether or not it is later shown.
        showAlert(executeInfo.params.optString(KEY_TITLE), executeInfo.params.optString(KEY_CONTENT), executeInfo.params.optString(KEY_URL), executeInfo.params.optString(KEY_POSITIVE_TEXT, "确定"), executeInfo.params.optString(KEY_NEGATIVE_TEXT));
        return true;
    }

    private void showAlert(String title, String msg, final String url, String positiveText, String negative) {
        final Activity activity = ForegroundState.currentActivity();
        // Nothing is built when the app is in the background or no activity is current, because
        // the dialog needs that activity.
        if (ForegroundState.isInBackground() || activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(msg).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Navigation uses the executor's context, not the dialog's activity; the negative
                // button has no listener and only closes the dialog.
                Nav.from(mContext).toUri(url);
            }
        }).setNegativeButton(negative, null);
        Handler handler = new Handler(Looper.getMainLooper());
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Foreground state is checked again because it may change during the
                        // delay; a finishing activity is skipped, and any exception from showing
                        // is dropped.
                        if (!ForegroundState.isInBackground() && activity != null && !activity.isFinishing()) {
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 3000);
        }
    }
}
