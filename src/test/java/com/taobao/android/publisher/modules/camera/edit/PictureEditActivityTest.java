package com.taobao.android.publisher.modules.camera.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PictureEditActivityTest {

    private ActivityController<PictureEditActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The light camera's link opens the editor on the photo: the picture frame, the effect strip and the buttons. */
    @Test
    public void theCamerasLinkOpensTheEditorWithItsViews() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(PictureEditActivity.IMAGE_PATH, "/sdcard/none.jpg");
        extras.putSerializable(PictureEditActivity.IMAGE_RATIO, ImageRatio.RATIO_1_1);
        Nav.from(app).withExtras(extras).toUri("http://m.app.example/ihome/flipped_photopreview_v2.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PictureEditActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        controller = Robolectric.buildActivity(PictureEditActivity.class, intent).setup();
        PictureEditActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pic_edit_container).getVisibility());
        assertNotNull(((RecyclerView) activity.findViewById(R.id.pic_effect_rv)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.pic_edit_progress_view).getVisibility());
        assertEquals(ImageRatio.RATIO_1_1, activity.getUi().getRatio());
    }

    /** Back closes the editor while nothing is being exported. */
    @Test
    public void backClosesTheEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditActivity.class);
        controller = Robolectric.buildActivity(PictureEditActivity.class, intent).setup();
        controller.get().findViewById(R.id.pic_back_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(controller.get().isFinishing());
    }
}
