package com.alibaba.security.biometrics.build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;
import com.taobao.homeai.R;

/**
 * 人脸检测流程：相机预览的帧交给检测器，检测结果（含录制的视频）回传给监听，处理退出确认和页面生命周期
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BiometricsFlow implements View.OnClickListener, SurfaceEventHandler,
        DetectActionResultWidget.OnActionResultListener, ResultSink {

    /** 未开始 */
    public static final int STATUS_INIT = 0;
    /** 检测中 */
    public static final int STATUS_DETECTING = 2;
    /** 检测成功 */
    public static final int STATUS_SUCCESS = 6;
    /** 检测失败 */
    public static final int STATUS_FAIL = 7;
    /** 用户退出 */
    public static final int STATUS_CANCEL = 8;
    /** 还没有结果 */
    public static final int NO_RESULT = -99999;

    public static final int REQUEST_CAMERA_PERMISSION = 1;

    public final BaseAlBioActivity activity;
    public final ALBiometricsParams params;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public View view;
    /** 相机预览与录制 */
    public final RecorderProxy recorder = new RecorderProxy();
    public final ALBiometricsService detector;
    public ALBiometricsEventListener eventListener;
    public Bundle result;
    public boolean running;
    /** 预览状态：0 未开启，1 已开启，2 已收到帧 */
    public int detectState;
    public int status = STATUS_INIT;
    public int resultCode = NO_RESULT;
    public boolean audioEnabled = true;
    public SurfaceHolder surfaceHolder;
    public Surface surface;
    public CommonDialog exitDialog;

    public BiometricsFlow(BaseAlBioActivity activity, ALBiometricsParams params) {
        this.activity = activity;
        this.params = params;
        this.detector = new ALBiometricsService(activity);
        ServiceLocator.register(ResultSink.class, this);
    }

    public static Bundle getResult(BiometricsFlow flow) {
        return flow.result;
    }

    public static boolean isRunning(BiometricsFlow flow) {
        return flow.running;
    }

    public static void setRunning(BiometricsFlow flow, boolean running) {
        flow.running = running;
    }

    public static int getDetectState(BiometricsFlow flow) {
        return flow.detectState;
    }

    public static void setDetectState(BiometricsFlow flow, int state) {
        flow.detectState = state;
    }

    public static ALBiometricsService getDetector(BiometricsFlow flow) {
        return flow.detector;
    }

    public static RecorderProxy getVideoRecorder(BiometricsFlow flow) {
        return flow.recorder;
    }

    /**
     * 闪光采集结束，检测成功
     */
    public static void finishDazzle(BiometricsFlow flow, Bundle extras) {
        notifySuccess(flow, extras);
    }

    /**
     * 检测成功：结果在主线程交给结果接收方
     */
    public static void notifySuccess(BiometricsFlow flow, Bundle extras) {
        flow.deliver(STATUS_SUCCESS, 0, extras);
    }

    /**
     * 检测失败：结果在主线程交给结果接收方
     */
    public static void notifyFailure(BiometricsFlow flow, int code, Bundle extras) {
        flow.deliver(STATUS_FAIL, code, extras);
    }

    private void deliver(int status, int code, Bundle extras) {
        this.status = status;
        this.resultCode = code;
        this.result = extras;
        mainHandler.post(new ResultDeliveryTask(this));
    }

    /**
     * 检测成功时停止录制，视频保存后报告成功
     */
    public void onDetectSuccess(Bundle extras) {
        recorder.stopRecording(new VideoSaveListener(this, extras));
    }

    /**
     * 检测失败时停止录制，视频保存后报告失败（错误码在 K_ERROR_CODE）
     */
    public void onDetectFail(Bundle extras) {
        recorder.stopRecording(new VideoFinishListener(this, extras));
    }

    @Override
    public void onResult(Bundle result) {
        running = false;
        recorder.stop();
        if (eventListener == null) {
            return;
        }
        if (resultCode == 0) {
            eventListener.onSuccess(result);
        } else {
            eventListener.onCancel(resultCode);
        }
    }

    public void bindView(AbsBiometricsParentView view) {
        this.view = view;
        if (params.camera2Open) {
            recorder.setRecorder(new Camera2Preview(activity, params));
        } else {
            recorder.setRecorder(new RecordingCamera(activity, params));
        }
    }

    public void onStart() {
        CameraPermissionHelper helper = new CameraPermissionHelper(activity);
        if (!helper.hasCameraPermission()) {
            helper.requestCameraPermission(activity, REQUEST_CAMERA_PERMISSION);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPreview();
        } else {
            handleError(-10102, "camera permission denied");
        }
    }

    public void onResume() {
        recorder.resume();
    }

    public void onPause() {
        recorder.pause();
    }

    public void onStop() {
        running = false;
        recorder.stop();
        detectState = 0;
    }

    /**
     * 返回键：退出检测，页面随后关闭
     */
    public void onBackPressed() {
        cancel();
    }

    /**
     * 关闭按钮：需要确认时弹出退出对话框，否则直接退出
     */
    public void setCameraPreview(boolean alert) {
        if (!alert) {
            handleConfirm();
            return;
        }
        exitDialog = new CommonDialog.Builder(activity)
                .setContent(activity.getString(R.string.rp_face_exit_alert))
                .setTextColors(activity.getResources().getColor(R.color.rpsdk_color_333333),
                        activity.getResources().getColor(R.color.rpsdk_ab_face_dialog_positive),
                        activity.getResources().getColor(R.color.rpsdk_ab_face_dialog_negative))
                .setPositiveButton(activity.getString(R.string.rp_face_exit_confirm), new DialogCloseListener(this))
                .setNegativeButton(activity.getString(R.string.rp_face_exit_cancel), new DialogDismissListener(this))
                .create();
    }

    /**
     * 确认退出：停止检测并关闭页面
     */
    public void handleConfirm() {
        cancel();
        activity.finish();
    }

    private void cancel() {
        end(STATUS_CANCEL);
    }

    /**
     * 相机或检测出错：停止检测并把错误码告诉监听
     */
    public void handleError(int code, String message) {
        resultCode = code;
        end(STATUS_FAIL);
    }

    private void end(int status) {
        this.status = status;
        running = false;
        recorder.stop();
        if (eventListener != null) {
            eventListener.onCancel(resultCode);
        }
    }

    public void notifyError(int code, String message) {
        handleError(code, message);
    }

    /**
     * 开始（或重新开始）预览：帧经 FrameProcessor 交给检测器
     */
    public void startPreview() {
        Object target = params.camera2Open ? surface : surfaceHolder;
        if (target == null || running) {
            return;
        }
        ABDetectContext.getInstance().setResult(new ALBiometricsResult());
        result = null;
        resultCode = NO_RESULT;
        status = STATUS_DETECTING;
        running = true;
        detectState = 1;
        recorder.start(target, new FrameProcessor(this));
    }

    /**
     * 界面按钮（开始、重试）
     */
    @Override
    public void onClick(View v) {
        startPreview();
    }

    /**
     * 动作结果：取消（1）即退出，否则重新开始
     */
    @Override
    public void onActionResult(int actionId, int resultCode, int value) {
        if (resultCode == 1) {
            handleConfirm();
        } else {
            startPreview();
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        startPreview();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
        onStop();
        surfaceHolder = null;
        surface = null;
    }

    public int getState() {
        return detectState;
    }

    public int getStatus() {
        return status;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setEventListener(ALBiometricsEventListener listener) {
        eventListener = listener;
    }
}
