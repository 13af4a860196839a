package com.alibaba.security.biometrics.build;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Bundle;

import com.alibaba.security.biometrics.aidl.AuthAidlService;
import com.alibaba.security.biometrics.aidl.AuthAidlService$1;
import com.alibaba.security.biometrics.service.listener.OnRetryListener;
import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;
import com.alibaba.security.biometrics.service.model.result.ALFaceDetectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AuthEventForwarderTest {

    @Test
    public void aFinishedCheckHandsItsFaceResultToTheWaitingCallerAndAFailedOneNothing() {
        ALFaceDetectResult face = new ALFaceDetectResult();
        face.facesDetected = 1;
        face.imageWidth = 640;
        face.imageHeight = 480;
        face.faceSize = new Rect(10, 20, 110, 140);
        face.brightness = 0.5f;
        face.errors = new int[]{3};
        face.success = true;
        ALBiometricsResult result = new ALBiometricsResult();
        result.setFaceResult(face);
        Bundle data = new Bundle();
        data.putSerializable("K_RESULT_DATA", result);

        AuthAidlService$1 binder = new AuthAidlService$1(new AuthAidlService());
        Bundle answer = new Bundle();
        CountDownLatch latch = new CountDownLatch(1);
        new AuthEventForwarder(binder, answer, latch).onFinish(0, data);
        assertEquals(0, latch.getCount());
        assertTrue(answer.getBoolean("hasFace"));
        assertEquals(1, answer.getInt("faceDetected"));
        assertEquals(110, answer.getInt("right"));
        assertEquals(140, answer.getInt("bottom"));
        assertEquals(0.5f, answer.getFloat("brightness"), 0f);
        assertArrayEquals(new int[]{3}, answer.getIntArray("errors"));
        assertTrue(answer.getBoolean("success"));

        Bundle failed = new Bundle();
        CountDownLatch failedLatch = new CountDownLatch(1);
        AuthEventForwarder forwarder = new AuthEventForwarder(binder, failed, failedLatch);
        forwarder.onFinish(-10102, data);
        assertEquals(0, failedLatch.getCount());
        assertTrue(failed.isEmpty());

        final int[] retried = {-1};
        forwarder.onBeforeRetry(new OnRetryListener() {
            @Override
            public void onRetry(int action) {
                retried[0] = action;
            }
        });
        assertEquals(0, retried[0]);
    }
}
