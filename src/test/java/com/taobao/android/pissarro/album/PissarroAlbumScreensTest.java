package com.taobao.android.pissarro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.fragment.BasicGalleryFragment;
import com.taobao.android.pissarro.album.fragment.ImageGridFragmentTest;
import com.taobao.android.pissarro.album.fragment.ImagePreviewFragment;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.ServiceImpl;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * pissarro's picture picker: the album (its grid and bottom bar, or one-tap picking without it),
 * the picked pictures' preview, and the SDK service that opens them and hands back what they pick.
 */
@RunWith(RobolectricTestRunner.class)
public class PissarroAlbumScreensTest {

    @After
    public void resetConfig() {
        PissarroSettings.getInstance().setConfig(null);
    }

    private static ImageGalleryActivity openAlbum(Config config) throws Exception {
        Robolectric.setupContentProvider(ImageGridFragmentTest.PictureStore.class, "media");
        new WrapperPissarroService(RuntimeEnvironment.getApplication());
        PissarroSettings.getInstance().setConfig(config);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        RecyclerView grid = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = findGrid(activity.findViewById(android.R.id.content));
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2) {
                break;
            }
            Thread.sleep(10);
        }
        assertNotNull(grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        return activity;
    }

    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAlbumForSeveralPicturesShowsTheGridWithItsBottomBar() throws Exception {
        ImageGalleryActivity activity = openAlbum(new Config.Builder().setMultiple(true).build());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        TextView ensure = activity.findViewById(R.id.ensure);
        assertEquals(activity.getString(R.string.pissarro_ensure), ensure.getText().toString());
        assertFalse(ensure.isEnabled());
        // the original-picture box shows only in mode 2
        assertEquals(View.GONE, activity.findViewById(R.id.original).getVisibility());

        // back is the fragment's: the album closes and tells the caller it was given up
        final List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter(ImagePickerUtils.ACTION_CANCEL));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(ImagePickerUtils.ACTION_CANCEL), told);
    }

    /** Recreated with the permission held, as on rotation, the album keeps a single gallery. */
    @Test
    public void aRecreatedAlbumKeepsOneGallery() throws Exception {
        openAlbum(new Config.Builder().setMultiple(true).build());
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        int galleries = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            galleries += fragment instanceof BasicGalleryFragment ? 1 : 0;
        }
        assertEquals(1, galleries);
    }

    @Test
    public void theAlbumForOnePictureHidesTheBarAndATapOpensTheEditorWhenAToolIsOn() throws Exception {
        ImageGalleryActivity activity = openAlbum(new Config.Builder().setFilterEnabled(true).build());

        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        // one picture: the one-tap gallery fragment, not the one with the bar
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof UnityGalleryFragment);
        RecyclerView grid = findGrid(activity.findViewById(android.R.id.content));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.media_image).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageMultipleEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("content://media/external/images/media/21", next.getStringExtra("IMAGE_PATH"));
    }

    @Test
    public void thePreviewPagesThePicturesAndBackHandsTheCheckedOnesBack() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().setMultiple(true).build());
        MediaImage a = new MediaImage("1", "/sdcard/DCIM/a.jpg", 10, "a.jpg", "image/jpeg");
        MediaImage b = new MediaImage("2", "/sdcard/DCIM/b.jpg", 10, "b.jpg", "image/jpeg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("PREVIEW_ALL", JSON.toJSONString(Arrays.asList(a, b)))
                .putExtra("PREVIEW_CHECKED", JSON.toJSONString(Arrays.asList(b)))
                .putExtra("PREVIEW_POSITION", 1);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ImagePreviewFragment);
        assertEquals("2/2", activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.pissarro_ensure_number, 1),
                ((TextView) activity.findViewById(R.id.ensure)).getText().toString());
        assertNotNull(activity.findViewById(R.id.media_check));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        List<MediaImage> checked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("PREVIEW_CHECKED");
        assertEquals(Arrays.asList(b), checked);
    }

    @Test
    public void theServiceOpensTheAlbumAndHandsItsCallbackThePicturesPicked() {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        new ServiceImpl(app).openAlbum(new Config.Builder().setMultiple(true).setMaxSelectCount(3).build(), new Callback() {
            @Override
            public void onComplete(List<Image> images) {
                for (Image image : images) {
                    got.add(image.getPath());
                }
            }

            @Override
            public void onCancel() {
                got.add("cancel");
            }
        });
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, PissarroSettings.getInstance().getConfig().getMaxSelectCount());

        ImagePickerUtils.sendSingleImageResult(app, "/cache/shot.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        ImagePickerUtils.sendCancelBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("/cache/shot.jpg"), got);
    }
}
