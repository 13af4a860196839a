/*
 * Shows the face-authentication screen and reports through a static ActionCallback how it ended.
 * onCreate binds the views and hands them to the shared static AnimationCall, then either sends
 * the start code at once or first asks for the camera permission. Button clicks, a denied
 * permission or the activity stopping in the background each set actionCode and call finish, which
 * reports a positive code once and then resets it to -1 so later lifecycle calls report nothing.
 * AnimationCall lets recognition logic drive FaceView animations and button visibility by posting
 * its work to the bound activity's UI thread. Most methods first forward the call to a set
 * $ipChange hook and return, running their own body only while the hook is null.
 */
package com.alipay.android.phone.seauthenticator.iotauth.face;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager;
import com.alipay.android.phone.seauthenticator.iotauth.face.view.FaceView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 人脸识别弹窗页
 *
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FaceAuthActivity extends Activity {
    /**
     * When set, each guarded method of this class passes its method key and arguments here and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private FaceView faceView;
    private View rootView;
    private Button passwordButton;
    private Button cancelButton;

    /**
     * Matched in onRequestPermissionsResult, so results for any other request code are ignored
     * there.
     */
    public final int PERMISSION_REQUEST_ID = 1;

    /**
     * Only codes above zero are end reasons that finish reports; -1 and 0 never pass its check.
     */
    public final static int ACTION_CODE_NULL = -1;     //空动作
    public final static int ACTION_CODE_START = 0;     //启动动作
    public final static int ACTION_CODE_CANCEL = 1;    //用户点击取消（返回）
    public final static int ACTION_CODE_PASSWORD = 2;  //用户点击输入密码
    public final static int ACTION_CODE_BACKGROUND = 3;  //用户运行其他页面到了后台
    public final static int ACTION_CODE_NOPERMISSION = 4;//用户没有摄像头使用权限

    /**
     * Starts at 3, so a stop that comes before any button or permission result counts as leaving
     * to the background. finish sets it to -1 afterwards.
     */
    private int actionCode = ACTION_CODE_BACKGROUND;//结束页面的标志（是取消掉，还是由于输入密码的按钮按下）

    /**
     * Static and shared by all instances, so it must be set before the activity starts. If it is
     * null, the start code is never sent and both button clicks do nothing.
     */
    public static ActionCallback actionCallback;
    /**
     * One instance for the whole process. init rebinds it to the newest activity and reset clears
     * it.
     */
    public static AnimationCall animationCall = new AnimationCall();

    @Override
    public void onCreate(Bundle args) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, args});
            return;
        }
        super.onCreate(args);

        setContentView(R.layout.activity_face_auth);
        WindowManager wm = getWindowManager();
        // Makes the window full width and as tall as the default display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getHeight());

        rootView = findViewById(R.id.activity_face_auth);
        faceView = (FaceView) findViewById(R.id.faceview);
        cancelButton = (Button) findViewById(R.id.btCancel);
        passwordButton = (Button) findViewById(R.id.btPsw);

        // Stays hidden until updateUI(STATUS_SECONDE_CHECK) makes it visible.
        passwordButton.setVisibility(View.INVISIBLE);

        // A client text replaces the layout label only when it is non-empty. A null or empty
        // string keeps the label from the layout.
        final String passertString = GlobalAuthenticatorManager.getClientText("switch_other");
        if (!TextUtils.isEmpty(passertString)) {
            passwordButton.setText(passertString);
        }

        final String cancelString = GlobalAuthenticatorManager.getClientText("auth_cancel");
        if (!TextUtils.isEmpty(cancelString)) {
            cancelButton.setText(cancelString);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback the click is ignored and the screen stays open, because the
                // back key is blocked as well.
                if (actionCallback != null) {
                    actionCode = ACTION_CODE_CANCEL;
                    // finish then reports code 1 to the callback and stops the face view.
                    finish();
                }
            }
        });

        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionCallback != null) {
                    actionCode = ACTION_CODE_PASSWORD;
                    finish();
                }
            }
        });

        if (animationCall != null) {
            // Binds the shared AnimationCall to this instance, replacing any earlier activity's
            // views, so that later animation calls reach these views.
            animationCall.init(this, faceView, cancelButton, passwordButton);
        }

        // android 6.0+ requires the camera permission at runtime
        if (isRuntimePermissionRequired() && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. onRequestPermissionsResult later either shows the
            // screen and sends the start code, or finishes with code 4.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_ID);
            // Keeps the screen hidden while the permission dialog is shown.
            rootView.setVisibility(View.INVISIBLE);
        } else {
            // permission has been granted, continue as usual
            if (actionCallback != null) {
                // Reached when the permission is already held or the device is below API 23.
                actionCallback.onAction(ACTION_CODE_START);
            }

        }
    }

    private boolean isRuntimePermissionRequired() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }

        // Runtime permissions apply from API 23 (M) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange
                    .ipc$dispatch(
                            "onRequestPermissionsResult.(I[Ljava/lang/String;[I)V",
                            new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Make sure it's our original CAMERA request
        if (requestCode == PERMISSION_REQUEST_ID) {
            // Counts as granted only if there is exactly one result and it is granted. An empty
            // array, as when the request is interrupted, is treated as a denial and ends with code
            // 4.
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission granted
                rootView.setVisibility(View.VISIBLE);
                if (actionCallback != null) {
                    actionCallback.onAction(ACTION_CODE_START);
                }
            } else { // permission not granted, finish
                actionCode = ACTION_CODE_NOPERMISSION;
                finish();
            }
        }
    }

    @Override
    public void finish() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange
                    .ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        // For example, Cancel sets 1, so the callback gets onAction(1) and the face view stops.
        // checkFinish sets -1, so the screen closes with no report.
        if (actionCode > 0) {
            if (actionCallback != null) {
                actionCallback.onAction(actionCode);
            }
            faceView.stop();
        }
        // Resetting to -1 means a later onStop no longer matches 3 and does not call finish again.
        // A repeated finish call also reports nothing.
        actionCode = ACTION_CODE_NULL;

        super.finish();
    }

    @Override
    public void onStop() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange
                    .ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }

        super.onStop();
        // True only while the default 3 is still in place, meaning the user left without pressing
        // a button. The stop then ends the screen with onAction(3).
        if (actionCode == ACTION_CODE_BACKGROUND) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange
                    .ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        // Runs on every destroy, including the checkFinish path where finish skipped stopping the
        // view.
        faceView.stop();

        // Clears the shared binding only if it still points at this instance. A newer activity's
        // init would have replaced it, and its views must stay bound.
        if (animationCall != null && animationCall.activity == this) {
            animationCall.reset();
        }

    }

    /**
     * Gives the hook access to this class's super implementations. It switches on
     * methodName.hashCode() to the matching super$ helper and throws InstantReloadException,
     * naming the method, hash and class, for any other name.
     */
    public static Object ipc$super(FaceAuthActivity activity, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 188604040:
                activity.super$onStop();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/alipay/android/phone/seauthenticator/iotauth/face/FaceAuthActivity"));
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key never closes the screen. Only the buttons, a
        // permission denial, going to the background or checkFinish end it.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange
                    .ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        //人脸认证页面屏蔽Back键
    }

    /**
     * 动作回调（启动、取消、输入密码、转入后台、没有权限）
     */
    public static abstract class ActionCallback {

        public static transient volatile IpChange $ipChange;

        /**
         * Receives 0 from onCreate or the permission result, and 1 to 4 from finish.
         */
        public abstract void onAction(int actionCode);

    }

    /**
     * 动画连贯表现的类
     */
    public static class AnimationCall {

        public static transient volatile IpChange $ipChange;

        /**
         * After this, updateUI, startCapture, captureFail, startCheck, checkFail and checkSuccess
         * return at their activity null check, and checkFinish returns at its faceView null check.
         */
        public synchronized void reset() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("reset.()V", new Object[]{this});
                return;
            }
            faceView = null;
            cancelButton = null;
            passwordButton = null;
            activity = null;
        }

        public AnimationCall() {
        }

        /**
         * Values passed to updateUI. They only choose button visibility and never update the
         * status field.
         */
        public static final int STATUS_START = 1;
        public static final int STATUS_SECONDE_CHECK = 2;
        public static final int STATUS_CHECK_SUCCESS = 3;

        /**
         * Values kept in the status field. checkFail and checkSuccess treat 0 or below as meaning
         * no check has started. captureFail and checkSuccess also store STATUS_SECONDE_CHECK,
         * which equals STATUS_CHECK_FAIL.
         */
        private final int STATUS_CAPTURE = 0;//捕捉状态
        private final int STATUS_CHECK = 1;  //二次确认
        private final int STATUS_CHECK_FAIL = 2; //二次确认失败状态

        private FaceView faceView;
        private Button passwordButton;
        private Button cancelButton;
        private Activity activity;
        private int status = STATUS_CAPTURE;

        /**
         * 画面刷新回调
         *
         */
        public interface AnimationCallback {
            void onAnimationEnd();
        }

        /**
         * 初始化资源
         *
         * @param activity
         * @param faceView
         * @param cancelButton
         * @param passwordButton
         */
        public synchronized void init(Activity activity, FaceView faceView, Button cancelButton, Button passwordButton) {
            // Stores the activity and views for the later calls and puts status back to capture.
            // The lock is shared with the other synchronized methods.
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("init.(Landroid/app/Activity;Lcom/alipay/android/phone/seauthenticator/iotauth/face/view/FaceView;Landroid/widget/Button;Landroid/widget/Button;)V", new Object[]{this, activity, faceView, cancelButton, passwordButton});
                return;
            }
            this.activity = activity;
            this.faceView = faceView;
            this.cancelButton = cancelButton;
            this.passwordButton = passwordButton;
            status = STATUS_CAPTURE;
        }

        /**
         * The parameter shadows the status field, so the switch reads the argument and the field
         * is left unchanged. For example, updateUI(2) shows both buttons, and an unknown value
         * changes nothing.
         */
        public synchronized void updateUI(final int status) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("updateUI.(I)V", new Object[]{this, status});
                return;
            }
            if (activity == null) {
                return;
            }
            // The lock covers only this scheduling step; the posted body runs later on the UI
            // thread. runOnUiThread runs it at once if the caller is already on that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    // reset may clear the buttons between posting and running, so this body
                    // returns instead of touching them.
                    if (cancelButton == null || passwordButton == null) {
                        return;
                    }
                    switch (status) {
                        case STATUS_START:
                            cancelButton.setVisibility(View.VISIBLE);
                            passwordButton.setVisibility(View.INVISIBLE);
                            break;
                        case STATUS_SECONDE_CHECK:
                            cancelButton.setVisibility(View.VISIBLE);
                            passwordButton.setVisibility(View.VISIBLE);
                            break;
                        case STATUS_CHECK_SUCCESS:
                            cancelButton.setVisibility(View.INVISIBLE);
                            passwordButton.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * 重置当前状态，开始新一轮的识别检测
         *
         */
        public synchronized void startCapture() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("startCapture.()V", new Object[]{this});
                return;
            }
            // After the status returns to 0, the next checkFail or checkSuccess starts a check
            // first.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    status = STATUS_CAPTURE;
                    if (faceView != null) {
                        // Clears any failure tip left from the previous round.
                        faceView.setFaceViewTip("");
                        faceView.startCapture();
                    }
                }
            });
        }

        /**
         * 从检测状态转入结束检测状态
         *
         * @param initDelay
         */
        public synchronized void checkFinish(long initDelay) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("checkFinish.(J)V", new Object[]{this, new Long(initDelay)});
                return;
            }

            // Schedules through the face view's postDelayed rather than runOnUiThread; initDelay
            // is in milliseconds.
            if (faceView == null) {
                return;
            }
            //等待一段时间后结束页面
            faceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (activity != null) {
                        ((FaceAuthActivity) activity).actionCode = -1;
                        activity.finish();
                    }
                }
            }, initDelay);

        }

        /**
         * 动画捕捉失败
         *
         * @param callback 动画播放结束后的回调
         */
        public synchronized void captureFail(AnimationCallback callback) {
            // The callback fires only when the face view reports onNoCaptureEnd. Its other end
            // events are ignored here.
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("captureFail.(Lcom/alipay/android/phone/seauthenticator/iotauth/face/FaceAuthActivity$AnimationCall$AnimationCallback;)V", new Object[]{this, callback});
                return;
            }

            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // Set before the face view null check, so the status changes even if no view
                    // is bound.
                    status = STATUS_SECONDE_CHECK;

                    if (faceView == null) {
                        return;
                    }

                    faceView.captureFail(new FaceView.AnimationEndCallback() {
                        @Override
                        public void onCheckEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onCheckFailEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckFailEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onCheckSuccessEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckSuccessEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onNoCaptureEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onNoCaptureEnd.()V", new Object[]{this});
                                return;
                            }
                            if (callback != null) {
                                callback.onAnimationEnd();
                            }
                        }
                    });
                }
            });
        }

        /**
         * 动画检测开始
         */
        public synchronized void startCheck() {
            // Sets status to 1 and starts the face view's check animation with no end callback.
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("startCheck.()V", new Object[]{this});
                return;
            }

            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    status = STATUS_CHECK;
                    if (faceView != null) {
                        faceView.startCheck(null);
                    }
                }
            });
        }

        /**
         * 动画检测失败
         */
        public synchronized void checkFail(AnimationCallback callback) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("checkFail.(Lcom/alipay/android/phone/seauthenticator/iotauth/face/FaceAuthActivity$AnimationCall$AnimationCallback;)V", new Object[]{this, callback});
                return;
            }

            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (faceView == null) {
                        return;
                    }
                    // Example: status is 0 during capture. startCheck runs its body at once,
                    // because this code is already on the UI thread, and sets status to 1. After
                    // 100 ms checkFail re-enters, sees 1 and plays the failure. If reset runs in
                    // between, the retry stops at the activity check.
                    if (status <= 0) {
                        startCheck();
                        faceView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange
                                            .ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                checkFail(callback);
                            }
                        }, 100);
                        return;
                    }

                    status = STATUS_CHECK_FAIL;
                    // Falls back to the packaged string resource when the client text is null or
                    // empty.
                    String failString = GlobalAuthenticatorManager.getClientText("auth_failure");
                    if (TextUtils.isEmpty(failString)) {
                        failString = activity.getString(R.string.face_auth_fail);
                    }
                    faceView.setFaceViewTip(failString);
                    // The callback fires only on onCheckFailEnd; the other end events do nothing.
                    faceView.checkFail(new FaceView.AnimationEndCallback() {
                        @Override
                        public void onCheckEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onCheckFailEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckFailEnd.()V", new Object[]{this});
                                return;
                            }
                            if (callback != null) {
                                callback.onAnimationEnd();
                            }

                        }

                        @Override
                        public void onCheckSuccessEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckSuccessEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onNoCaptureEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onNoCaptureEnd.()V", new Object[]{this});
                                return;
                            }

                        }
                    });
                }
            });
        }

        /**
         * 动画检测成功
         */
        public synchronized void checkSuccess(AnimationCallback callback) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange
                        .ipc$dispatch("checkSuccess.(Lcom/alipay/android/phone/seauthenticator/iotauth/face/FaceAuthActivity$AnimationCall$AnimationCallback;)V", new Object[]{this, callback});
                return;
            }

            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange
                                .ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (faceView == null) {
                        return;
                    }
                    // Same retry as checkFail: if no check has started, it starts one and calls
                    // checkSuccess again after 100 ms.
                    if (status <= 0) {
                        startCheck();
                        faceView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange
                                            .ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                checkSuccess(callback);
                            }
                        }, 100);
                        return;
                    }

                    // Success leaves status at 2, the same value stored after a failed capture.
                    status = STATUS_SECONDE_CHECK;
                    faceView.checkSuccess(new FaceView.AnimationEndCallback() {
                        @Override
                        public void onCheckEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onCheckFailEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckFailEnd.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onCheckSuccessEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onCheckSuccessEnd.()V", new Object[]{this});
                                return;
                            }
                            // The caller's callback runs only after the success animation reports
                            // its end.
                            if (callback != null) {
                                callback.onAnimationEnd();
                            }

                        }

                        @Override
                        public void onNoCaptureEnd() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange
                                        .ipc$dispatch("onNoCaptureEnd.()V", new Object[]{this});
                                return;
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * These helpers let ipc$super reach Activity's own implementations, which the overridden
     * methods in this class would otherwise hide.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$finish() {
        super.finish();
    }
}
