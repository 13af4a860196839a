package com.taobao.android.publisher.modules.camera.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.shoot.UGCPhotoTakeActivity2;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.camera.uiplugin.MagazineEditPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.RecordEditPlugin;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PictureEditActivity2Test {

    private ActivityController<UGCPhotoTakeActivity2> camera;
    private ActivityController<PictureEditActivity2> editor;

    @After
    public void tearDown() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        if (camera != null) {
            camera.pause().stop().destroy();
        }
    }

    /** The camera of the given style hands its photo to the editor by the editor's link. */
    private PictureEditActivity2 openFromCamera(UGCPublishThemeHandler.Style style) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", new UgcPost());
        extras.putSerializable("theme_style", style);
        Nav.from(app).withExtras(extras).toUri("ihome://m.app.example/camera_magazine");
        camera = Robolectric.buildActivity(UGCPhotoTakeActivity2.class, shadowOf(app).getNextStartedActivity()).setup();

        camera.get().getCameraHelper().openImageEditor("/sdcard/none.jpg", ImageRatio.RATIO_3_4, null);
        Intent intent = shadowOf(camera.get()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PictureEditActivity2.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        editor = Robolectric.buildActivity(PictureEditActivity2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return editor.get();
    }

    @Test
    public void theMagazineCameraOpensTheEditorWithItsWheelOfEffects() {
        PictureEditActivity2 activity = openFromCamera(UGCPublishThemeHandler.Style.Magazine);
        assertTrue(activity.getUiPlugin() instanceof MagazineEditPlugin);
        assertEquals("Page_iHomeAPP_CoverCamera_Result", activity.getFirstValue());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pic_edit_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pic_edit_progress_view).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.pic_effect_rv_container)).getChildAt(0) instanceof Gallery);
        assertNotNull(activity.findViewById(R.id.ugc_edit_magazine_slider));
        assertNotEquals(UGCPictureEditViewModel.ExportState.Start, activity.getExportState());
    }

    @Test
    public void theRecordCameraOpensTheEditorWithItsStripAndHiddenTextInput() {
        PictureEditActivity2 activity = openFromCamera(UGCPublishThemeHandler.Style.Record);
        assertTrue(activity.getUiPlugin() instanceof RecordEditPlugin);
        assertEquals("Page_iHomeAPP_PolaroidCamera_Result", activity.getFirstValue());
        View strip = ((ViewGroup) activity.findViewById(R.id.pic_effect_rv_container)).getChildAt(1);
        assertTrue(((RecyclerView) strip).getAdapter() instanceof DataHandler);
        assertEquals(View.GONE, activity.findViewById(R.id.ugc_edit_input_layout).getVisibility());
        assertTrue(activity.parseUgcPost().getThemeHandler() instanceof TextStickerController);

        // back (android:onClick) closes the editor
        activity.actionGoBack(null);
        assertTrue(activity.isFinishing());
    }

    /** Before an effect is loaded, save, publish and the effect switch do nothing and no export starts. */
    @Test
    public void withoutAnEffectTheButtonsStartNoExport() {
        PictureEditActivity2 activity = openFromCamera(UGCPublishThemeHandler.Style.Magazine);
        activity.actionSave(null);
        activity.actionPublish(null);
        activity.actionToggleOffEffect(null);
        assertNotEquals(UGCPictureEditViewModel.ExportState.Start, activity.getExportState());
        assertNull(activity.parseUgcPost().getMaterialDetail(0));
        assertFalse(activity.isFinishing());
    }
}
