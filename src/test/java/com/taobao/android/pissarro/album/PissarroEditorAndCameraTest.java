package com.taobao.android.pissarro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.CameraFragment;
import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.android.pissarro.camera.CameraActivity;
import com.taobao.android.pissarro.camera.CameraPreviewActivity;
import com.taobao.android.pissarro.camera.widget.CameraView;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * pissarro's picture editor (GPUImage pages under the bottom bar and its panels), its camera (a
 * plain view: no device delivers a shot) and the shot's preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PissarroEditorAndCameraTest {

    private final List<String> results = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            results.add(intent.getStringExtra(ImagePickerUtils.EXTRA_IMAGES));
        }
    };

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter(ImagePickerUtils.ACTION_RESULT));
    }

    @After
    public void reset() {
        PissarroSettings.getInstance().setConfig(null);
        BitmapCache.setPrimaryBitmap(null);
        BitmapCache.setSecondaryBitmap(null);
    }

    @Test
    public void theEditorShowsTheShotAndItsFilterPanelAppliesTheFilterPicked() {
        // the device draws with OpenGL ES 2 (GPUImage asks for it)
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(gles2);
        PissarroSettings.getInstance().setConfig(new Config.Builder().setFilterEnabled(true).setStickerEnabled(true).build());
        BitmapCache.setPrimaryBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageMultipleEditActivity.class).putExtra("RUNTIME_BITMAP", true);
        ImageMultipleEditActivity activity = Robolectric.buildActivity(ImageMultipleEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ImageMultipleEditFragment);
        FeatureGPUImageView page = activity.findViewById(R.id.gpuImage);
        assertNotNull(page);
        assertEquals("1/1", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ensure).getVisibility());

        // the bottom bar's filter tab opens the filter panel: the editor's 15 filters
        activity.findViewById(R.id.bottom_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = activity.findViewById(R.id.list);
        assertEquals(15, filters.getAdapter().getItemCount());
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 300);
        filters.getChildAt(1).performClick();
        assertTrue(page.getFilter() instanceof GPUImageToneCurveFilter);
    }

    @Test
    public void theCameraShowsItsPreviewAndBarAndItsAlbumButtonOpensTheAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PissarroSettings.getInstance().setConfig(new Config.Builder().setFacing(1).build());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CameraView camera = activity.findViewById(R.id.camera);
        assertTrue(camera.isCameraOpened());
        assertEquals(1, camera.getFacing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close).getVisibility());

        // the flash switch steps off -> on -> auto
        TextView flash = activity.findViewById(R.id.switch_flash);
        flash.performClick();
        assertEquals(1, camera.getFlash());
        assertEquals(activity.getString(R.string.pissarro_icon_light), flash.getText().toString());
        activity.findViewById(R.id.switch_camera).performClick();
        assertEquals(0, camera.getFacing());

        activity.findViewById(R.id.album).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra("FROM_CAMERA", false));
    }

    @Test
    public void aRefusedCameraPermissionClosesTheCamera() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertNotNull(asked);
        com.taobao.android.pissarro.permission.PermissionRequest.onRequestResult(0,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theShotsPreviewSavesTheShotAndHandsItsFileBack() throws Exception {
        PissarroSettings.getInstance().setConfig(new Config.Builder().build());
        BitmapCache.setSecondaryBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.edit).getVisibility());

        activity.findViewById(R.id.apply).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        List<Image> images = JSON.parseArray(results.get(0), Image.class);
        assertTrue(new File(images.get(0).getPath()).length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
