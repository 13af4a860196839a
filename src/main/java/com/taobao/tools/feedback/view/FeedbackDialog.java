package com.taobao.tools.feedback.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user whether to send a feedback on the current screen (or on the screen recording just
 * made); a yes goes to the callback.
 */
public class FeedbackDialog {
    private ScreenshotCallback callback;

    public interface ScreenshotCallback {
        void onConfirm();
    }

    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }

    public void setCallback(ScreenshotCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, boolean recorded) {
        new AlertDialog.Builder(activity)
                .setTitle("快捷反馈")
                .setMessage(recorded ? "是否反馈刚才的录屏？" : "是否对当前页面截屏反馈？")
                .setNegativeButton("取消", null)
                .setPositiveButton("反馈", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .show();
    }
}
