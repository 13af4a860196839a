package com.taobao.android.pissarro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taobao.android.pissarro.MainActivity;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.CameraPostureFragment;
import com.taobao.android.pissarro.album.fragment.ImageCropFragment;
import com.taobao.android.pissarro.album.fragment.MultipleAtlasFragment;
import com.taobao.android.pissarro.album.fragment.SingleAtlasFragment;
import com.taobao.android.pissarro.camera.CameraActivity;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Config;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * pissarro's album-and-camera screen, the camera's posture panel, the crop panel, and the
 * picker's demo screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PissarroMixtureAndDemoTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void reset() {
        PissarroSettings.getInstance().setConfig(null);
    }

    @Test
    public void theMixtureScreenShowsTheCameraUnderTheAlbumPanelForOneOrSeveralPictures() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().build());
        ImageMixtureActivity single = Robolectric.buildActivity(ImageMixtureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(single.getSupportFragmentManager().findFragmentById(R.id.image_container) instanceof SingleAtlasFragment);
        assertNotNull(single.findViewById(R.id.camera));
        assertEquals(View.GONE, single.findViewById(R.id.ensure).getVisibility());

        PissarroSettings.getInstance().setConfig(new Config.Builder().setMultiple(true).build());
        ImageMixtureActivity multiple = Robolectric.buildActivity(ImageMixtureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(multiple.getSupportFragmentManager().findFragmentById(R.id.image_container) instanceof MultipleAtlasFragment);
        assertEquals(View.VISIBLE, multiple.findViewById(R.id.ensure).getVisibility());

        // the camera's album button slides the album panel up; once open, the camera's top bar hides
        multiple.findViewById(R.id.album).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(multiple.findViewById(R.id.camera_toolbar).getTranslationY() <= 0);
        multiple.findViewById(R.id.close).performClick();
        assertTrue(multiple.isFinishing());
    }

    @Test
    public void theCamerasPostureButtonOpensThePosturePanelAndCancelClosesIt() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().setPoseEnabled(true).build());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.posture_container).getVisibility());

        activity.findViewById(R.id.posture_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraPostureFragment posture = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraPostureFragment) {
                posture = (CameraPostureFragment) f;
            }
        }
        assertNotNull(posture);
        assertTrue(posture.isVisible());
        assertNotNull(activity.findViewById(R.id.discrete_scroll_view));

        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posture.isHidden());
    }

    @Test
    public void theCropPanelKeepsTheConfigsRatioAndHandsTheCropBack() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().setAspectRatio(new AspectRatio(1, 1)).build());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageCropFragment crop = ImageCropFragment.newInstance();
        crop.setSourceBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        final Bitmap[] got = new Bitmap[1];
        crop.setCallback(bitmap -> got[0] = bitmap);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, crop).commitNow();
        View root = host.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        host.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        assertEquals(got[0].getWidth(), got[0].getHeight());
        assertTrue(!crop.isAdded());
    }

    @Test
    public void theDemoScreenOpensTheAlbumWithItsSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.radio_group_mode));
        ((android.widget.EditText) activity.findViewById(R.id.multi_max)).setText("4");
        activity.findViewById(R.id.album).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), opened.getComponent().getClassName());
        Config config = PissarroSettings.getInstance().getConfig();
        assertEquals(4, config.getMaxSelectCount());
        assertTrue(config.isFilterEnabled());
    }
}
