package com.alibaba.security.biometrics.logic.view.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.security.biometrics.build.ActionTimer;
import com.alibaba.security.biometrics.build.DazzleCollectConfig;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionWidget;

/**
 * 弹窗模式的动作组件：依次展示动作，按步骤推进，到时重置
 */
public class DialogDetectActionWidget extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView actionView;
    private final MaskDialogView maskDialogView;
    private ActionTimer timerConfig;
    private Runnable resetTask;
    private Runnable stepTask;
    private DazzleCollectConfig currentAction;
    private boolean animating;
    private long lastStepTime;
    private long lastActionTime;
    private int step;

    public DialogDetectActionWidget(Context context) {
        super(context);
        actionView = new ImageView(context);
        addView(actionView);
        maskDialogView = new MaskDialogView(context);
        addView(maskDialogView);
    }

    public void showAction(DazzleCollectConfig action, DetectActionWidget.Callback provider, int index) {
        currentAction = action;
        animating = true;
        actionView.setVisibility(View.VISIBLE);
        lastActionTime = System.currentTimeMillis();
    }

    public void resetAction() {
        currentAction = null;
        actionView.setVisibility(View.GONE);
    }

    public void cancelAutoDetect() {
        if (resetTask != null) {
            handler.removeCallbacks(resetTask);
        }
    }

    public void cancelActionTimer() {
        if (stepTask != null) {
            handler.removeCallbacks(stepTask);
        }
    }

    public static ActionTimer getTimerConfig(DialogDetectActionWidget widget) {
        return widget.timerConfig;
    }

    public static Handler getHandler(DialogDetectActionWidget widget) {
        return widget.handler;
    }

    public static void setResetTask(DialogDetectActionWidget widget, Runnable task) {
        widget.resetTask = task;
    }

    public static Runnable getResetTask(DialogDetectActionWidget widget) {
        return widget.resetTask;
    }

    public static Runnable getStepTask(DialogDetectActionWidget widget) {
        return widget.stepTask;
    }

    public static long getLastStepTime(DialogDetectActionWidget widget) {
        return widget.lastStepTime;
    }

    public static void applyStep(DialogDetectActionWidget widget, int step) {
        widget.step = step;
        widget.lastStepTime = System.currentTimeMillis();
    }

    public static View getActionView(DialogDetectActionWidget widget) {
        return widget.actionView;
    }

    public static MaskDialogView getMaskDialogView(DialogDetectActionWidget widget) {
        return widget.maskDialogView;
    }

    public static void setAnimating(DialogDetectActionWidget widget, boolean animating) {
        widget.animating = animating;
    }

    public static void setLastActionTime(DialogDetectActionWidget widget, long time) {
        widget.lastActionTime = time;
    }
}
