package com.taobao.android.publisher.modules.camera.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UGCPhotoTakeActivityTest {

    @Test
    public void theEntryPanelsCameraLinkOpensTheLightCameraWithItsBars() {
        Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putParcelable("ugc_post", new UgcPost());
        Nav.from(app).withExtras(extras).toUri("ihome://m.app.example/camera");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UGCPhotoTakeActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        UGCPhotoTakeActivity activity = Robolectric.buildActivity(UGCPhotoTakeActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.camera_preview_sv) instanceof SurfaceView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_shot_iv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_header_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_flash_mask).getVisibility());

        // back leaves the camera
        activity.findViewById(R.id.camera_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A second tap on the preview within a second keeps its focus frame up for its own second. */
    @Test
    public void aSecondTapKeepsItsFocusFrameForItsOwnSecond() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCPhotoTakeActivity.class);
        intent.putExtra("ugc_post", (android.os.Parcelable) new UgcPost());
        UGCPhotoTakeActivity activity = Robolectric.buildActivity(UGCPhotoTakeActivity.class, intent).setup().get();
        View preview = activity.findViewById(R.id.camera_preview_sv);
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_focus_view).getVisibility());
    }
}
