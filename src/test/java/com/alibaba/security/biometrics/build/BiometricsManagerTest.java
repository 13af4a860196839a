package com.alibaba.security.biometrics.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.ALBiometricsActivity;
import com.alibaba.security.biometrics.activity.ALBiometricsDialogActivity;
import com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.theme.ALBiometricsConfig;
import com.alibaba.security.common.track.model.TrackLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiometricsManagerTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    private BiometricsManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        manager = new BiometricsManager(app);
        manager.setEventListener(new ALBiometricsEventListener() {
            @Override
            public void onSuccess(Bundle result) {
                events.add("success");
            }

            @Override
            public void onCancel(int code) {
                events.add("cancel " + code);
            }

            @Override
            public void onFinish(int code, boolean finished) {
                events.add("finish " + code);
            }

            @Override
            public void onLogTrack(TrackLog log) {
            }
        });
    }

    @Test
    public void startingACheckOpensItsScreenWithThePresenterBoundAndBackCancelsIt() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        manager.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ALBiometricsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra(ALBiometricsActivity.KEY_TRACE_ID).startsWith(BiometricsManager.class.getName() + "."));

        ALBiometricsActivity activity = Robolectric.buildActivity(ALBiometricsActivity.class, intent).setup().get();
        assertEquals(BiometricsManager.BiometricsState.PROCESSING, manager.getState());
        assertSame(activity.parentView, activity.presenter.delegate.view);
        assertTrue(activity.presenter.delegate.recorder.recorder instanceof RecordingCamera);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("[cancel -99999]", events.toString());
    }

    @Test
    public void aDeviceThatCannotRunTheCheckIsRefusedWithItsReason() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64"});
        manager.start(app);
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        manager.start(app);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ALBiometricsParams params = new ALBiometricsParams();
        params.supportX86 = true;
        manager.init(new Bundle(), params).start(app);

        assertEquals("[cancel -10100, cancel -10102]", events.toString());
        assertEquals(ALBiometricsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDeviceWithoutNeonIsRefusedWhenNoListenerIsSet() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64"});
        new BiometricsManager(app).start(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDialogScreensCloseButtonLeavesAtOnceWhenTheConfigSaysNotToAsk() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        manager.setUseDialog(true);
        manager.setConfig(new ALBiometricsConfig.Builder().setShouldAlertOnExit(false).build());
        manager.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ALBiometricsDialogActivity.class.getName(), intent.getComponent().getClassName());

        ALBiometricsDialogActivity activity = Robolectric.buildActivity(ALBiometricsDialogActivity.class, intent).setup().get();
        ALBiometricsDialogParentView view = (ALBiometricsDialogParentView) activity.parentView;
        view.closeListener.onClick(view);
        assertTrue(activity.isFinishing());
        assertEquals("[cancel -99999]", events.toString());
    }
}
