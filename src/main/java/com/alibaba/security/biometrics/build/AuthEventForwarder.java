/*
 * Listener handed to the biometrics service for one authentication run. It ignores progress events
 * and accepts retry prompts at once. On finish it copies face-detection measurements into a
 * caller-owned Bundle and then releases a CountDownLatch. A thread waiting on that latch can read
 * resultBundle once the latch opens, because the writes happen before countDown. Apart from
 * onBeforeRetry and onFinish, each callback does nothing unless the static $ipChange hook is set;
 * sign and getAppKey return null without it.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.aidl.AuthAidlService$1;
import com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener;
import com.alibaba.security.biometrics.service.listener.OnRetryListener;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;
import com.alibaba.security.biometrics.service.model.result.ALFaceDetectResult;
import com.alibaba.security.common.track.model.TrackLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.CountDownLatch;

/**
 * 认证结果回调实现
 *
 */
public class AuthEventForwarder implements ALBiometricsServiceEventListener {

    /**
     * Static hook; when non-null every overridden method forwards its call and arguments to
     * ipc$dispatch instead of running locally.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Counted down once per onFinish call whatever the result code, so a latch created with a
     * count of 1 opens on the first finish.
     */
    public final CountDownLatch finishLatch;
    /**
     * Output bundle supplied by the creator; only onFinish writes to it, and only for result code
     * 0 with a face result present.
     */
    public final Bundle resultBundle;
    public final AuthAidlService$1 service;

    public AuthEventForwarder(AuthAidlService$1 authService, Bundle bundle, CountDownLatch countDownLatch) {
        this.service = authService;
        this.resultBundle = bundle;
        this.finishLatch = countDownLatch;
    }

    /**
     * Action progress is not passed on; without the hook this method does nothing.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onActionEnd(ABDetectType aBDetectType, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActionEnd.(Lcom/alibaba/security/biometrics/service/model/detector/ABDetectType;II)V", new Object[]{this, aBDetectType, new Integer(i), new Integer(i2)});
        }
    }

    /**
     * Action starts are likewise not reported to the waiting caller.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onActionStart(ABDetectType aBDetectType, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActionStart.(Lcom/alibaba/security/biometrics/service/model/detector/ABDetectType;II)V", new Object[]{this, aBDetectType, new Integer(i), new Integer(i2)});
        }
    }

    /**
     * Adjustment phase events carry no data for the result bundle and are dropped.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onAdjustEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAdjustEnd.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onAdjustStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAdjustStart.()V", new Object[]{this});
        }
    }

    /**
     * Accepts every retry at once by calling onRetry(0) on the calling thread; a null listener
     * throws NullPointerException.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onBeforeRetry(OnRetryListener onRetryClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBeforeRetry.(Lcom/alibaba/security/biometrics/service/listener/OnRetryListener;)V", new Object[]{this, onRetryClickListener});
        } else {
            onRetryClickListener.onRetry(0);
        }
    }

    /**
     * Intermediate images are discarded; only the final result in onFinish is kept.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onDetectContinue(ABImageResult aBImageResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetectContinue.(Lcom/alibaba/security/biometrics/service/model/result/ABImageResult;)V", new Object[]{this, aBImageResult});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onDetectStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetectStart.()V", new Object[]{this});
        }
    }

    /**
     * Only result code 0 extracts data; any other code goes straight to countDown and leaves
     * resultBundle unchanged.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onFinish(int i, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinish.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(i), bundle});
            return;
        }
        if (i == 0) {
            ALFaceDetectResult aLFaceDetectResult = null;
            // A null bundle throws here and the latch is then never released; a missing
            // K_RESULT_DATA entry gives null and leaves the face result null.
            ALBiometricsResult aLBiometricsResult = (ALBiometricsResult) bundle.getSerializable("K_RESULT_DATA");
            if (aLBiometricsResult != null) {
                aLFaceDetectResult = aLBiometricsResult.getFaceResult();
            }
            // Without a face result nothing is written, but the latch is still released below.
            if (aLFaceDetectResult != null) {
                this.resultBundle.putBoolean("hasFace", aLFaceDetectResult.hasFace());
                this.resultBundle.putInt("faceDetected", aLFaceDetectResult.facesDetected());
                this.resultBundle.putInt("imageWidth", aLFaceDetectResult.getImageWidth());
                this.resultBundle.putInt("imageHeight", aLFaceDetectResult.getImageHeight());
                // Box corners are written only when a face was found, so readers must check
                // hasFace first; otherwise getInt on the absent keys returns 0.
                if (aLFaceDetectResult.hasFace()) {
                    this.resultBundle.putInt("left", aLFaceDetectResult.getFaceSize().left);
                    this.resultBundle.putInt("top", aLFaceDetectResult.getFaceSize().top);
                    this.resultBundle.putInt("right", aLFaceDetectResult.getFaceSize().right);
                    this.resultBundle.putInt("bottom", aLFaceDetectResult.getFaceSize().bottom);
                }
                this.resultBundle.putFloat("brightness", aLFaceDetectResult.getBrightness());
                this.resultBundle.putFloat("gaussianBlur", aLFaceDetectResult.getGaussianBlur());
                this.resultBundle.putFloat("motionBlur", aLFaceDetectResult.getMotionBlur());
                this.resultBundle.putFloat("faceQuality", aLFaceDetectResult.getFaceQuality());
                this.resultBundle.putIntArray("errors", aLFaceDetectResult.getErrors());
                this.resultBundle.putBoolean("success", aLFaceDetectResult.isSuccess());
            }
        }
        // Reached on every path that does not throw, failure codes included, so a waiter is not
        // left blocked by an unsuccessful run.
        this.finishLatch.countDown();
    }

    /**
     * Per-frame detections are dropped; no preview or tracking data reaches the caller.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onFrameDetected(ABFaceFrame aBFaceFrame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFrameDetected.(Lcom/alibaba/security/biometrics/service/model/detector/ABFaceFrame;)V", new Object[]{this, aBFaceFrame});
        }
    }

    /**
     * Without the hook no signature is produced and the service receives null.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public String sign(String str) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("sign.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str}) : null;
    }

    /**
     * Track logs are not forwarded anywhere by this listener.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onLogTrack(TrackLog trackLog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLogTrack.(Lcom/alibaba/security/common/track/model/TrackLog;)V", new Object[]{this, trackLog});
        }
    }

    /**
     * Service messages are ignored regardless of their code or bundle.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onMessage(int i, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMessage.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(i), bundle});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onOldLogRecord(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onOldLogRecord.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    /**
     * Recognition, reflection and sensor phase events below are all ignored in the same way.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onRecognizeEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRecognizeEnd.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onRecognizeStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRecognizeStart.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onReflectEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReflectEnd.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onReflectStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReflectStart.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onSensorReset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSensorReset.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onSensorStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSensorStart.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public void onSensorStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSensorStop.()V", new Object[]{this});
        }
    }

    /**
     * Without the hook no app key is supplied; the service receives null.
     */
    @Override // com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this}) : null;
    }
}
