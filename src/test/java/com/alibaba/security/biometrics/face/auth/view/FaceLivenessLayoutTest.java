package com.alibaba.security.biometrics.face.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.security.biometrics.build.SessionManager;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceLivenessLayoutTest {

    @Test
    public void theLivenessScreenShowsItsWidgetsAndTheStartButtonLeadsToTheShrinkingMask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceLivenessActivity.class);
        intent.putExtra("KEY_ACTION_COUNT", 1);
        intent.putExtra("K_SHOW_SOUND_SWITCH", false);
        ActivityController<FaceLivenessActivity> controller = Robolectric.buildActivity(FaceLivenessActivity.class, intent).setup();
        FaceLivenessActivity activity = controller.get();
        FaceLivenessLayout layout = activity.layout;

        // Laid out stopped: the title bar without its sound switch, the start button (off until
        // the agreement is ticked), no tip, no mask; one action gives a 5 s session.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_liveness_title_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.face_liveness_sound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.face_liveness_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.face_liveness_mask).getVisibility());
        assertEquals(5, layout.startButton.getSeconds());
        assertFalse(layout.isStartButtonEnabled());
        assertFalse(SessionManager.getInstance().isRunning());
        activity.findViewById(R.id.face_liveness_agree).performClick();
        assertTrue(layout.isStartButtonChecked());
        assertTrue(layout.isStartButtonEnabled());

        final List<String> calls = new ArrayList<>();
        layout.setListener(new FaceLivenessLayout.Listener() {
            @Override
            public void onBackPressed() {
                calls.add("back");
            }

            @Override
            public void onSoundChanged(boolean initSound) {
                calls.add("sound " + initSound);
            }

            @Override
            public void onActionDone() {
                calls.add("done");
            }

            @Override
            public void onProgress(int duration, int progress) {
            }
        });
        activity.findViewById(R.id.face_liveness_start).performClick();
        assertEquals(View.GONE, layout.startButton.panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_liveness_tip).getVisibility());
        // 500 ms later the tip goes and the mask shrinks from 2.5x in 280 ms, the camera at 0.85.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, activity.findViewById(R.id.face_liveness_tip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_liveness_mask).getVisibility());
        assertEquals(0.85f, layout.cameraView.surfaceView.getScaleX(), 0f);
        assertEquals("[done]", calls.toString());

        activity.findViewById(R.id.face_liveness_back).performClick();
        assertEquals("[done, back]", calls.toString());
    }

    @Test
    public void theMaskTakesActionsOneAtATimeAndOnlyWhileShown() {
        FaceLivenessActivity activity = Robolectric.buildActivity(FaceLivenessActivity.class).setup().get();
        FaceLivenessLayout layout = activity.layout;
        // Hidden mask: tips, detect types and finishing are ignored.
        layout.showActionTip("tip");
        layout.setDetectType(LivenessDetector.DetectType.BLINK);
        assertEquals(LivenessDetector.DetectType.NONE, layout.faceMask.getDetectType());

        layout.startFaceMask();
        layout.startAction(1);
        layout.startAction(2);
        // A second action within 1 s of the first is ignored.
        assertEquals(1, layout.faceMask.getActionState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        layout.startAction(2);
        assertEquals(2, layout.faceMask.getActionState());

        layout.updateDetectState(LivenessDetector.DetectType.MOUTH, 3, 40);
        assertEquals(40, layout.faceMask.maskView.getProgress());
        layout.finishAction(false);
        assertEquals(100, layout.faceMask.maskView.getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.face_liveness_title_bar).getVisibility());

        layout.showActionGuide(0, null);
        assertEquals("10041", FaceLivenessLayout.getErrorCode());
        layout.onDetectTimeout();
        assertEquals("10003", FaceLivenessLayout.getErrorCode());
    }
}
