/*
 * Builds and drives a face liveness-detection screen. initWidgets reads the display size, creates
 * the camera, title bar, tip text, face mask, action guide and start button controllers, stops
 * them, and lays them out around one shared center point. Title-bar and start-button events are
 * relayed to the Listener set through setListener, and a start click runs a timed sequence that
 * ends in onActionDone. Most public methods forward to a single controller after a null check, so
 * they do nothing before initWidgets. The static error code is shared by all instances, and every
 * non-constructor method first defers to the static $ipChange hook.
 */
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.build.ActionGuideController;
import com.alibaba.security.biometrics.build.CameraViewController;
import com.alibaba.security.biometrics.build.FaceMaskController;
import com.alibaba.security.biometrics.build.SessionManager;
import com.alibaba.security.biometrics.build.StartButtonController;
import com.alibaba.security.biometrics.build.TipTextController;
import com.alibaba.security.biometrics.build.TitleBarController;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 活体人脸检测界面视图封装
 */
public class FaceLivenessLayout extends RelativeLayout {
    /**
     * When this is non-null, each method of the class passes a signature string and its arguments
     * to ipc$dispatch, then returns that result instead of running its own body. The anonymous
     * listeners and runnables below each declare a separate hook that works the same way.
     */
    public transient static volatile IpChange $ipChange;

    /** 相机视图控制器 */
    public CameraViewController cameraView;

    /** 顶部区域控制器 */
    public TitleBarController titleBar;

    /** * 底部区域-开始按钮控制器 */
    public StartButtonController startButton;

    /** 底部区域-提示文字控制器 */
    public TipTextController tipText;

    /** 面罩视图控制器 */
    public FaceMaskController faceMask;

    /** 动作引导控制器 */
    public ActionGuideController actionGuide;

    /** 用于Callback回调*/
    public Listener listener;

    /** 活体界面 */
    public FaceLivenessActivity activity;

    /** 用户识别动作是否执行中 */
    private boolean actionBusy = false;

    /** 标识是否允许缩放 */
    private boolean scaleEnabled = true;

    /** 存放错误码 */
    private static String errorCode = "-1";

    /**
     * 回调接口
     */
    public interface Listener {

        /** 点击返回按钮回调 */
        public void onBackPressed();

        /** 点击水波声音开关回调 */
        public void onSoundChanged(boolean initSound);

        /** 动作完成 */
        public void onActionDone();

        /**
         * 识别进度回调
         *
         * @param duration
         * @param progress
         */
        public void onProgress(int duration, int progress);
    }

    /**
     * 获取错误码
     *
     * @return
     */
    public static String getErrorCode() {
        // Because the field is static, this returns whatever the most recent setter on any
        // instance stored. It is "-1" until setStartButtonText, onDetectTimeout, showActionGuide
        // or hideActionGuide runs, and no shown code sets it back.
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        return errorCode;
    }

    /**
     * No constructor creates the controllers. Every controller field stays null until initWidgets
     * runs, which is why the forwarding methods below test for null first.
     */
    public FaceLivenessLayout(Context context) {
        super(context);
    }

    public FaceLivenessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceLivenessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops the SessionManager singleton first, then each controller that exists. Any controller
     * that is still null is skipped.
     */
    private void stopModules() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        SessionManager.getInstance().stop();
        if (cameraView != null) {
            cameraView.stop();
        }
        if (titleBar != null) {
            titleBar.stop();
        }
        if (startButton != null) {
            startButton.stop();
        }
        if (tipText != null) {
            tipText.stop();
        }
        if (faceMask != null) {
            faceMask.stop();
        }
        if (actionGuide != null) {
            actionGuide.stop();
        }
    }

    /**
     * Gives every existing controller the same center point and size so they all position
     * themselves around one spot. initWidgets passes maskSize as the radius argument.
     */
    private void fitInScreen(Point centerPoint, int radius) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/graphics/Point;I)V", new Object[]{this, centerPoint, Integer.valueOf(radius)});
            return;
        }
        LogUtil.debug("FaceLivenessLayout", "[fitInScreen] start ...");
        if (cameraView != null) {
            cameraView.fitInScreen(centerPoint, radius);
        }
        if (titleBar != null) {
            titleBar.fitInScreen(centerPoint, radius);
        }
        if (startButton != null) {
            startButton.fitInScreen(centerPoint, radius);
        }

        if (tipText != null) {
            tipText.fitInScreen(centerPoint, radius);
        }
        if (faceMask != null) {
            faceMask.fitInScreen(centerPoint, radius);
        }
        if (actionGuide != null) {
            actionGuide.fitInScreen(centerPoint, radius);
        }
    }

    /**
     * 初始化界面布局, 坐标, 大小等
     */
    public void initWidgets(final FaceLivenessActivity aCallback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/face/auth/FaceLivenessActivity;)V", new Object[]{this, aCallback});
            return;
        }
        LogUtil.debug("FaceLivenessLayout", "[initWidgets] start ...");
        // This must be set before the config lookup further down, because getActivity() returns
        // this field.
        activity = aCallback;
        // The default display of the application context's WindowManager supplies the width and
        // height in pixels used for the layout math below.
        WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Scales the width by 540/750 using integer division. For a 1080-pixel-wide screen, 1080 *
        // 540 / 750 = 777 (777.6 truncated).
        int maskSize = screenWidth * 540 / 750;
        Point centerPoint = new Point(screenWidth / 2, 0);
        // The center sits horizontally in the middle and at 498/1334 of the height. For a
        // 1080x1920 screen this gives (540, 716), since 1920 * 498 / 1334 = 716 after truncation.
        centerPoint.y = screenHeight * 498 / 1334;
        cameraView = new CameraViewController(this, wm);
        cameraView.init();
        // The listener is read when each event fires, not when it is registered. A listener set
        // later still receives back and sound events, and while it is null those events are
        // dropped.
        titleBar = new TitleBarController(this, wm, new TitleBarController.TitleBarListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onBackClick() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                if (listener != null) {
                    listener.onBackPressed();
                }
            }

            @Override
            public void onSoundChanged(boolean initSound) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(initSound)});
                    return;
                }
                if (listener != null) {
                    listener.onSoundChanged(initSound);
                }
            }
        });
        titleBar.init();
        tipText = new TipTextController(this, wm);
        tipText.init();
        faceMask = new FaceMaskController(this, wm, screenHeight, screenWidth);
        faceMask.init();
        actionGuide = new ActionGuideController(this, wm);
        actionGuide.init();
        // KEY_ACTION_COUNT defaults to 2. A value of 1 maps to 5, and any other value, including
        // the default, maps to 10. The result is passed to the StartButtonController constructor.
        int actionCount = getActivity().getConfig().getParams().getInt("KEY_ACTION_COUNT", 2);
        if (actionCount == 1) {
            actionCount = 5;
        } else {
            actionCount = 10;
        }
        // Below API level 23 the start sequence skips the mask scale animation and shows the mask
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            scaleEnabled = false;
        }
        // A click hides the button and shows the tip text. 500 ms later it hides the tip and
        // either animates the mask or shows it, and both branches end in onActionDone.
        startButton = new StartButtonController(this, wm,new StartButtonController.StartButtonListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onStartButtonClick() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                LogUtil.debug("FaceLivenessLayout", "... run onStartButtonClick");
                startButton.hide();
                tipText.show();
                try {
                    // new Handler() binds to the Looper of the thread handling the click, so the
                    // runnable runs on that same thread. Any Throwable from creating the handler
                    // or posting to it is logged instead of propagating.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public transient static volatile IpChange $ipChange;

                        public void run() {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }

                            LogUtil.debug("FaceLivenessLayout", "... run startScale ...");
                            tipText.hide();
                            // scaleEnabled is only ever cleared, and only in initWidgets, so the
                            // choice is fixed for the life of the view.
                            if (scaleEnabled) {
                                faceMask.startScale(2.5f, 1.0f, 280L, new MaskView.MaskAnimationListener() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void onAnimationStart() {
                                        if ($ipChange != null) {
                                            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                            return;
                                        }
                                        // The camera scale changes when the mask animation begins,
                                        // not when it ends.
                                        cameraView.setScale(0.85f);
                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        if ($ipChange != null) {
                                            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                                            return;
                                        }
                                        // In the animated branch, onActionDone waits for the mask
                                        // animation to finish. In the branch below it fires
                                        // immediately after faceMask.show().
                                        if (listener != null) {
                                            listener.onActionDone();
                                        }
                                    }
                                });
                            } else {
                                faceMask.show();
                                if (listener != null) {
                                    listener.onActionDone();
                                }
                            }
                        }
                    }, 500);
                } catch (Throwable e) {
                    LogUtil.error("FaceLivenessLayout", e);
                }
            }
        }, actionCount);
        startButton.init();
        // Runs after every controller has been built, so each module starts out stopped.
        // startFaceMask is the shown way to start the mask again.
        stopModules();
        fitInScreen(centerPoint, maskSize);
        LogUtil.debug("FaceLivenessLayout", "[initWidgets] ... end");
    }

    /**
     * 回收资源
     */
    public void onDestroy() {
        // Calls destroy on each controller that exists. The controller fields themselves stay
        // non-null afterwards.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        LogUtil.debug("FaceLivenessLayout", "[onDestroy] start ...");
        if (cameraView != null) {
            cameraView.destroy();
        }
        if (titleBar != null) {
            titleBar.destroy();
        }
        if (startButton != null) {
            startButton.destroy();
        }
        if (tipText != null) {
            tipText.destroy();
        }
        if (faceMask != null) {
            faceMask.destroy();
        }
        if (actionGuide != null) {
            actionGuide.destroy();
        }
        // From here on, getActivity returns null, runOnUi does nothing, and title-bar and
        // start-button events no longer reach a listener.
        listener = null;
        activity = null;
        LogUtil.debug("FaceLivenessLayout", "[onDestroy] ... end");
    }

    public FaceLivenessActivity getActivity() {
        if ($ipChange != null) {
            return (FaceLivenessActivity)$ipChange.ipc$dispatch("getActivity.()Lcom/alibaba/security/biometrics/face/auth/FaceLivenessActivity;", new Object[]{this});
        }
        return activity;
    }

    public void setListener(Listener aCallback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setListener.(Lcom/alibaba/security/biometrics/face/auth/view/FaceLivenessLayout$a;)V", new Object[]{this, aCallback});
            return;
        }
        LogUtil.debug("FaceLivenessLayout", "[setCallback] start ...");
        // Replaces any earlier listener. Passing null silences the relayed callbacks.
        this.listener = aCallback;
        LogUtil.debug("FaceLivenessLayout", "[setCallback] ... end");
    }

    public void setCameraEnabled(boolean enable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        if (cameraView != null) cameraView.setCameraEnabled(enable);
    }

    public void setCameraSurfaceViewListener(CameraSurfaceView.CameraSurfaceListener aListener) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCameraSurfaceViewListener.(Lcom/alibaba/security/biometrics/face/auth/view/CameraSurfaceView$a;)V", new Object[]{this, aListener});
            return;
        }
        if (cameraView != null) cameraView.setSurfaceListener(aListener);
    }

    public void stopCamera() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (cameraView != null) cameraView.stopCamera();
    }

    /**
     * 设置声音开关状态
     */
    public void setTitleBarSoundEnable(boolean enable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTitleBarSoundEnable.(Z)V", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        if (titleBar != null) {
            titleBar.setSoundEnable(enable);
        }
    }

    //----------------------------------------------------------
    // TitleBarController
    //----------------------------------------------------------

    /**
     * 显示顶部区域
     */
    public void showTitleBar(boolean enable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        if (titleBar != null) {
            titleBar.show();
        }
        try {
            // K_SHOW_SOUND_SWITCH defaults to true. Unlike the show() call above, activity and
            // titleBar are dereferenced here without a check, so a missing one ends up in the
            // catch and is only logged.
            if (activity.getConfig().getParams().getBoolean("K_SHOW_SOUND_SWITCH", true)) {
                titleBar.showSoundSwitch();
            } else {
                titleBar.hideSoundSwitch();
            }
            // This is skipped whenever the config lookup above throws.
            setTitleBarSoundEnable(enable);
        } catch (Throwable e) {
            LogUtil.error("FaceLivenessLayout", e);
        }
    }

    /**
     * 隐藏顶部区域
     */
    public void resetTitleBar() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (titleBar != null) {
            titleBar.hide();
        }
    }

    //----------------------------------------------------------
    // StartButtonController
    //----------------------------------------------------------

    /**
     * 启动按钮是否可用
     *
     * @return 可用状态
     */
    public boolean isStartButtonEnabled() {
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        // Returns false before initWidgets instead of consulting the button.
        return startButton != null && startButton.isButtonEnabled();
    }

    /**
     * 设置启动按钮文字
     *
     * @param content 文字内容
     */
    public void setStartButtonText(String content) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, content});
            return;
        }
        if (startButton != null) {
            startButton.setButtonText(content);
        }
        // The error code is set even when startButton is null.
        errorCode = "10001";
    }

    /**
     * 启动按钮是否已点击勾选
     *
     * @return 勾选状态
     */
    public boolean isStartButtonChecked() {
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        // This requires initWidgets to have run, because startButton is not null-checked here.
        return startButton.isButtonChecked();
    }

    //----------------------------------------------------------
    // FaceMaskController
    //----------------------------------------------------------

    public void resetDetection() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // actionBusy is cleared only when faceMask exists, so before initWidgets this method
        // changes nothing.
        if (faceMask != null) {
            this.actionBusy = false;
            faceMask.stopAnimation();
            faceMask.hideTip();
            faceMask.hideProgress();
            faceMask.hideActionImage();
        }
    }

    public void startFaceMask() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        if (faceMask != null) faceMask.start();
    }

    /**
     * 请对准面部区域进行检测
     */
    public void startAction(int state) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(state)});
            return;
        }
        // Throttles actions. A call at t=0 is accepted, a call at t=400 ms is ignored, and from
        // t=1000 ms the flag is clear again. resetDetection also clears it early.
        if (faceMask != null && !actionBusy) {
            actionBusy = true;
            // The handler binds to the calling thread's Looper, so the reset runs on that same
            // thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public transient static volatile IpChange $ipChange;

                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    actionBusy = false;
                }
            }, 1000);
            // The mask action starts immediately. The one-second delay only governs when the next
            // startAction is accepted.
            faceMask.startAction(state);
        }
    }

    public void showActionTip(String tip) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, tip});
            return;
        }
        // Acts only while the mask is visible. resetDetection clears the busy flag and hides any
        // previous tip, progress and action image before the new tip appears.
        if (faceMask != null && faceMask.isVisible()) {
            resetDetection();
            faceMask.showTip(tip);
        }
    }

    public void updateDetectState(LivenessDetector.DetectType detectType, int s, int p) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/liveness/face/LivenessDetector$DetectType;II)V", new Object[]{this, detectType, Integer.valueOf(s), Integer.valueOf(p)});
            return;
        }
        if (faceMask != null) {
            faceMask.updateDetectState(detectType, s, p);
        }
    }

    public void finishAction(boolean isSmile) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, Boolean.valueOf(isSmile)});
            return;
        }
        // The title bar is hidden only when the mask is visible and the action is actually
        // finished.
        if (faceMask != null && faceMask.isVisible()) {
            faceMask.finishAction(isSmile);
            resetTitleBar();
        }
    }

    public void setDetectType(LivenessDetector.DetectType type) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/liveness/face/LivenessDetector$DetectType;)V", new Object[]{this, type});
            return;
        }
        // The type is ignored while the mask is hidden.
        if (faceMask != null && faceMask.isVisible()) {
            faceMask.setDetectType(type);
        }
    }

    public void onDetectTimeout() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // The error code is recorded even if faceMask is null.
        if (faceMask != null) faceMask.show();
        errorCode = "10003";
    }

    //----------------------------------------------------------
    // ActionGuideController
    //----------------------------------------------------------

    public void showActionGuide(int actionIndex, FaceLivenessLayout.Listener aaListener) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(ILcom/alibaba/security/biometrics/face/auth/view/FaceLivenessLayout$a;)V", new Object[]{this, Integer.valueOf(actionIndex), aaListener});
            return;
        }
        // The guide is shown before resetDetection clears the mask state. The error code below is
        // stored even when actionGuide is null.
        if (actionGuide != null) {
            actionGuide.show(actionIndex, aaListener);
            resetDetection();
        }
        errorCode = "10041";
    }

    public void hideActionGuide() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        if (actionGuide != null) actionGuide.hide();
        errorCode = "10041";
    }

    public void runOnUi(Runnable aRunnable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, aRunnable});
            return;
        }
        // Activity.runOnUiThread runs the task at once when called on the UI thread and posts it
        // otherwise. With no activity, such as after onDestroy, the task is dropped, and any
        // exception is only logged.
        if (activity != null) {
            try {
                activity.runOnUiThread(aRunnable);
            } catch (Throwable e) {
                LogUtil.error("FaceLivenessLayout", e);
            }
        }
    }
}
