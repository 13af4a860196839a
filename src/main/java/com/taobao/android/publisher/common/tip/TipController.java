/*
 * Shows a tip popup anchored to a parent view and, if asked, hides it again after five seconds
 * using a java.util.Timer whose task hops back to the UI thread. The constructor builds the popup
 * and a dismiss listener that forwards to the callback. Each show call first closes any visible
 * tip, cancels the previous pending task, and then schedules a fresh one. The dismissTask field is
 * shared by the UI thread and the timer thread, and an identity check stops a stale task from
 * closing a newer showing.
 */
package com.taobao.android.publisher.common.tip;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.taobao.android.lifecycle.PanguApplication;

import java.util.Timer;
import java.util.TimerTask;

public class TipController {

    private Timer timer;

    private TimerTask dismissTask;

    private TipPopupWindow popupWindow;

    private Context context;

    private DismissCallback callback;

    public TipController(Context context, String content, int pointerLeftMargin, DismissCallback callback) {

        this.callback = callback;

        popupWindow = new TipPopupWindow(context);
        popupWindow.setContent(content);
        popupWindow.setPointLeft(pointerLeftMargin);

        // This fires on every dismissal of a visible tip, including the one show() performs before
        // re-showing, so the callback also runs on each re-show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });

        // One timer per controller, whose single background thread runs every scheduled dismiss
        // task.
        timer = new Timer();

        this.context = context;
    }


    public void show(View parent, int gravity, int x, int y, boolean autoDismiss) {
        popupWindow.dismiss();
        popupWindow.show(parent, gravity, x, y);

        // Cancelling and clearing the old task means only the newest task can pass the identity
        // check below.
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }

        if (autoDismiss) {
            // 5 秒后自动关闭
            dismissTask = new TimerTask() {
                @Override
                public void run() {
                    // Inside the Runnable, this would refer to the Runnable, so the task is
                    // captured here for the comparison.
                    final TimerTask self = this;
                    // The timer thread must not touch the popup, so the dismissal is posted to the
                    // UI thread.
                    PanguApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: show at 0s, and the task fires at 5s just as show() is
                            // called again; dismissTask now points at the new task, so the posted
                            // Runnable does nothing.
                            if (dismissTask == self && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                }
            };
            timer.schedule(dismissTask, 5000);
        }
    }

    public interface DismissCallback {

        void onDismissed();
    }
}
