package com.taobao.android.publisher.modules.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.publisher.common.PublishStateCache;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picture picker's gallery, opened as its presenter opens it on a photo tap. */
@RunWith(RobolectricTestRunner.class)
public class UGCGalleryActivityTest {

    private ActivityController<UGCGalleryActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static ImageMedia photo(String path) {
        ImageMedia media = new ImageMedia();
        media.path = path;
        return media;
    }

    private UGCGalleryActivity open(List<ImageMedia> all, ArrayList<ImageMedia> selected, int index, int max) {
        if (all != null) {
            PublishStateCache.getInstance().put("ugcgallery_total_photos", all);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCGalleryActivity.class)
                .putExtra("ugcgallery_selected_photos", (Serializable) selected)
                .putExtra("ugcgallery_current_index", index)
                .putExtra("ugcgallery_max_select_count", max);
        controller = Robolectric.buildActivity(UGCGalleryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theGalleryPagesThePhotosAndNextHandsBackThePicksUpToTheMax() {
        List<ImageMedia> all = Arrays.asList(photo("/sdcard/DCIM/a.jpg"), photo("/sdcard/DCIM/b.jpg"), photo("/sdcard/DCIM/c.jpg"));
        ArrayList<ImageMedia> selected = new ArrayList<>(Arrays.asList(photo("/sdcard/DCIM/b.jpg")));
        UGCGalleryActivity activity = open(all, selected, 0, 2);

        ViewPager pager = activity.findViewById(R.id.vp_grallery);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_index_indicate)).getText().toString());
        AppCompatCheckedTextView check = activity.findViewById(R.id.cb_photo_select);
        assertFalse(check.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_total_selected).getVisibility());

        // picking the photo shown makes it the second pick
        check.performClick();
        assertTrue(check.isChecked());
        assertEquals("2", check.getText().toString());

        // a third pick is over the max and changes nothing
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        check.performClick();
        assertFalse(check.isChecked());

        activity.findViewById(R.id.action_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1101, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("go_next", false));
        assertEquals(2, result.getIntExtra("ugcgallery_exit_index", -1));
        List<ImageMedia> picked = (List<ImageMedia>) result.getSerializableExtra("ugcgallery_selected_photos");
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).path);
        assertEquals("/sdcard/DCIM/a.jpg", picked.get(1).path);
    }

    @Test
    public void aGalleryWithoutPhotosClosesAtOnce() {
        UGCGalleryActivity activity = open(null, null, 0, 9);
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("go_next", true));
    }
}
