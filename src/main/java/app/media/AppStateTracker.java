/*
 * Tracks whether the app is in the background and reports each switch. onBackground sets the flag,
 * tells the background timer, emits event 1 and posts two delayed tasks on the APM handler.
 * onForeground clears the flag and both timer states, emits event 2 and cancels both tasks. Each
 * task rechecks the flag when it runs, so its effect applies only while the app is still in the
 * background.
 */
package app.media;

import com.taobao.application.common.IApmEventListener;
import com.taobao.application.common.impl.ApmImpl;

/**
 * 应用状态跟踪器 前后台切换时调用对应方法
 */
public class AppStateTracker {

    /** 后台计时器 */
    private final BackgroundTimer backgroundTimer;
    private final StateRecorder stateRecorder;
    private final IApmEventListener eventListener;

    /** 当前应用是否处于后台状态 */
    private boolean background = false;

    /** 进入后台 5 分钟后执行 */
    private final Runnable longTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (background) {
                // This runs 300000 ms (5 minutes) after entering the background and is undone by
                // onForeground resetting the timeout to false.
                backgroundTimer.setBackgroundTimeout(true);
            }
        }
    };

    /** 进入后台 10 秒后执行 */
    private final Runnable shortTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (background) {
                eventListener.onEvent(50);
            }
        }
    };

    public AppStateTracker() {
        backgroundTimer = new BackgroundTimer();
        stateRecorder = new StateRecorder();
        eventListener = ApmImpl.getInstance().getApmEventListener();
    }

    public void onForeground() {
        this.background = false;
        backgroundTimer.setInBackground(false);
        backgroundTimer.setBackgroundTimeout(false);
        eventListener.onEvent(2);
        // removeCallbacks drops every pending post of each task, so repeated onBackground calls
        // without a foreground in between are all cancelled here, and the next background entry
        // restarts both delays from zero.
        ApmImpl.getInstance().getHandler().removeCallbacks(longTimeoutTask);
        ApmImpl.getInstance().getHandler().removeCallbacks(shortTimeoutTask);
    }

    public void onBackground() {
        this.background = true;
        backgroundTimer.setInBackground(true);
        eventListener.onEvent(1);
        // Both tasks are posted on every call: the long task after 300000 ms and the short one
        // after 10000 ms.
        ApmImpl.getInstance().getHandler().postDelayed(longTimeoutTask, 300000L);
        ApmImpl.getInstance().getHandler().postDelayed(shortTimeoutTask, 10000L);
    }
}
