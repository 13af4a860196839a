/*
 * State for the reflect liveness phase. It processes message-8 frames until a completion condition
 * holds, then sets AIMLESS to false, stores result code 1, tracks an event, notifies status 9 and
 * forwards the frame with 9. Timing is measured against the reflect start time, which onExit
 * stamps along with the phase and a reset of the reflect speed.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * 反射活体检测阶段
 */
public class ReflectDetectBeginState extends BaseState2 {

    public int frameCount = 0;

    public ReflectDetectBeginState(StateMachine machine) {
        super(machine);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 8:
                // A null payload is still consumed by returning true, but nothing is processed.
                if (null != message.obj) {
                    processFrame((ABFaceFrame) message.obj);
                }
                return true;
            default:
                // 这里不处理
                break;
        }
        return false;
    }

    @Override
    public void onExit() {
        frameCount = 0;
        // 记录当前状态
        ABDetectContext.getInstance().setCurrentPhase(DetectPhase.REFLECT_BEGIN);
        // 记录反射开始时间
        ABDetectContext.getInstance().setReflectStartTime(System.currentTimeMillis());
        // 重置反射速度
        ABDetectContext.getInstance().resetReflectSpeed();
    }

    private void processFrame(ABFaceFrame frame) {
        ALBiometricsJni.bh(16, "");
        // Frames without detect info are ignored entirely.
        if (null == frame || null == frame.getDetectInfo()) {
            return;
        }
        long runTime =  System.currentTimeMillis() - ABDetectContext.getInstance().getReflectStartTime();
        // With no face, detection completes only after 3000 ms. For example, a runTime of 2500
        // keeps waiting, while 3100 completes.
        if (frame.facesDetected() <= 0) {
            if (runTime >= 3000L) {
                completeDetection(1, frame);
            }
            return;
        }
        float speed = frame.getDetectInfo().getSpeed();
        ABDetectContext.getInstance().getReflectAvgSpeed();
        // The last speed is stored before the checks, so the context gets it even for a frame that
        // is rejected below.
        ABDetectContext.getInstance().setReflectLastSpeed(speed);
        // 判断检测信息是否有效
        boolean checkDetectInfo = DetectHelper.checkDetectInfo(frame.getDetectInfo());
        // 判断完成标准
        boolean checkResult = DetectHelper.checkFrame(frame);
        // A frame that fails the check within the first 2000 ms reports 1008 and is skipped. After
        // 2000 ms, failing frames fall through to the completion test.
        if (!checkResult && runTime <= 2000L) {
            ErrorReporter.report(1008);
            return;
        }
        // For example, speed 12 with valid info and a valid face completes even at 400 ms. Speed
        // 35 completes only once runTime reaches 1200, and only if the frame passed the check or
        // runTime is past 2000.
        if ((speed < 20.0F && checkDetectInfo && DetectHelper.isFaceValid())
                || runTime >= 1200L) { // 完成条件：速度小于20且人脸有效，或超时
            // 检测完成
            completeDetection(1, frame);
        }
    }

    private void completeDetection(int result, ABFaceFrame frame) {
        DetectHelper.setDetectType(ABDetectType.AIMLESS, false);
        // 记录结果
        PhaseController.setResultCode(result);
        EventTracker.getInstance().track("10039", new Bundle());
        // 通知当前状态
        DetectHelper.notifyStatus(9);
        // The frame is handed on with 9 after status 9 has been notified.
        DetectHelper.sendFrame(9, frame);
    }

    @Override
    public String getName() {
        return "ReflectDetectBeginState";
    }
}
