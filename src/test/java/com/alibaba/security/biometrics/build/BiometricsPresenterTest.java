package com.alibaba.security.biometrics.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.Button;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.theme.ALBiometricsConfig;
import com.alibaba.security.common.track.model.TrackLog;
import com.taobao.homeai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiometricsPresenterTest {
    private final List<String> events = new ArrayList<>();
    private final ALBiometricsEventListener listener = new ALBiometricsEventListener() {
        @Override
        public void onSuccess(Bundle result) {
            events.add("success " + result.getString("token"));
        }

        @Override
        public void onCancel(int code) {
            events.add("cancel " + code);
        }

        @Override
        public void onFinish(int code, boolean finished) {
            events.add("finish " + code + " " + finished);
        }

        @Override
        public void onLogTrack(TrackLog log) {
        }
    };
    private BaseAlBioActivity activity;
    private ALBiometricsParams params;
    private BiometricsPresenter presenter;

    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        activity = Robolectric.buildActivity(BaseAlBioActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        params = new ALBiometricsParams();
        presenter = ServiceLocator.get(BiometricsPresenter.class);
        presenter.init(activity, params, new ALBiometricsConfig.Builder().build(), listener);
    }

    private ALBiometricsActivityParentView bindAndOpenPreview() {
        ALBiometricsActivityParentView view = new ALBiometricsActivityParentView(activity);
        presenter.bindView(activity, view);
        presenter.onStart();
        SurfaceHolder holder = view.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void aCheckPreviewsTheFrontCameraFeedsItsFramesAndAsksBeforeLeaving() {
        ALBiometricsActivityParentView view = bindAndOpenPreview();
        assertTrue(view.previewStarted);
        assertEquals(BiometricsFlow.STATUS_DETECTING, presenter.getStatus());
        assertEquals(1, presenter.getState());

        shadowOf(RecordingCamera.class.cast(presenter.delegate.recorder.recorder).camera).invokePreviewCallback(new byte[]{1, 2});
        assertEquals(2, presenter.getState());
        assertEquals(1, presenter.delegate.detector.getFrameCount());

        // Back from a pause in the middle of a check does not resume the flow.
        presenter.onPause(activity);
        assertTrue(presenter.onResume(activity));
        assertFalse(presenter.paused);

        view.closeListener.onClick(view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((Button) dialog.findViewById(R.id.abfl_dialog_positive_btn)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(BiometricsFlow.STATUS_CANCEL, presenter.getStatus());
        assertTrue(activity.isFinishing());
        assertEquals("[cancel -99999]", events.toString());
    }

    @Test
    public void resultsReachTheListenerOnlyWhileTheCheckRuns() {
        bindAndOpenPreview();
        Bundle extras = new Bundle();
        extras.putString("token", "t1");
        new VideoSaveListener(presenter.delegate, extras).onFinish("/v/s.mp4", 90);
        assertEquals("/v/s.mp4", ABDetectContext.getInstance().getResult().getVideoS());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success t1]", events.toString());
        assertFalse(BiometricsFlow.isRunning(presenter.delegate));

        presenter.delegate.onClick(null);
        Bundle failure = new Bundle();
        failure.putInt("K_ERROR_CODE", -10206);
        new VideoFinishListener(presenter.delegate, failure).onFinish("/v/f.mp4", 0);
        // A camera error before the queued result is delivered ends the check with the error alone.
        new FrameProcessor(presenter.delegate).onError(-10102, "camera gone");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success t1, cancel -10102]", events.toString());
        assertEquals(-10102, presenter.getResultCode());
    }

    @Test
    public void theRetryLimitTheDeniedCameraAndTheFinishBroadcastEndTheCheck() {
        params.reachBusinessRetryLimit = true;
        assertTrue(presenter.onResume(activity));

        presenter.init(activity, new ALBiometricsParams(), null, listener);
        presenter.onRequestPermissionsResult(BiometricsFlow.REQUEST_CAMERA_PERMISSION, new String[0], new int[]{-1});

        BaseAlBioActivity.FinishBiometricsBroadcast finish = new BaseAlBioActivity.FinishBiometricsBroadcast(activity, listener);
        finish.onReceive(activity, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(BiometricsFlow.getResult(presenter.delegate));
        assertEquals("[cancel -10405, cancel -10102, finish 0 true]", events.toString());
    }
}
