package com.taobao.android.publisher.modules.camera.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.camera.uiplugin.MagazineCameraPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.PolaroidCameraPlugin;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UGCPhotoTakeActivity2Test {

    private Intent open(UGCPublishThemeHandler.Style style) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", new UgcPost());
        extras.putSerializable("theme_style", style);
        Nav.from(app).withExtras(extras).toUri("ihome://m.app.example/camera_magazine");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UGCPhotoTakeActivity2.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void theMagazineLinkOpensTheCoverCameraWithItsPreviewAndShutter() {
        UGCPhotoTakeActivity2 activity = Robolectric.buildActivity(UGCPhotoTakeActivity2.class,
                open(UGCPublishThemeHandler.Style.Magazine)).setup().get();
        assertTrue(activity.getCameraPlugin() instanceof MagazineCameraPlugin);
        assertEquals("Page_iHomeAPP_CoverCamera", activity.getFirstValue());
        assertTrue(activity.findViewById(R.id.camera_preview_sv) instanceof SurfaceView);
        assertNotNull(activity.findViewById(R.id.camera_shot_picture));

        // the back button (android:onClick) leaves the camera
        activity.findViewById(R.id.camera_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRecordStyleTakesThePolaroidCameraWithItsPaperAnimation() {
        UGCPhotoTakeActivity2 activity = Robolectric.buildActivity(UGCPhotoTakeActivity2.class,
                open(UGCPublishThemeHandler.Style.Record)).setup().get();
        assertTrue(activity.getCameraPlugin() instanceof PolaroidCameraPlugin);
        assertEquals("Page_iHomeAPP_PolaroidCamera", activity.getFirstValue());
        assertNotNull(activity.findViewById(R.id.ugc_camera_record_paper));
    }
}
