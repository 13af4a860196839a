package com.taobao.taopai.business.image.preview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image preview's strip of picked pictures, shown as the preview shows it: each picked picture
 * is listed, the one shown is framed, and a tapped one reaches the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckedBottomFragmentTest {

    @Test
    public void thePickedPicturesAreListedTheShownOneFramedAndATapReachesThePreview() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        MediaImage first = new MediaImage();
        first.setPath("/sdcard/DCIM/a.jpg");
        MediaImage second = new MediaImage();
        second.setPath("/sdcard/DCIM/b.jpg");
        CheckedBottomFragment strip = CheckedBottomFragment.newInstance();
        strip.setCheckedList(new ArrayList<>(Arrays.asList(first, second)));
        strip.setCheckedPosition(1);
        final List<String> picked = new ArrayList<>();
        strip.setOnCheckedChangeListener(new CheckedBottomFragment.OnCheckedChangeListener() {
            @Override
            public void onImageChecked(MediaImage image) {
                picked.add(image.getPath());
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strip).commitNow();

        RecyclerView list = strip.getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        assertEquals(2, list.getChildCount());
        assertFalse(((Checkable) list.getChildAt(0)).isChecked());
        assertTrue(((Checkable) list.getChildAt(1)).isChecked());
        list.getChildAt(0).performClick();
        assertEquals("[/sdcard/DCIM/a.jpg]", picked.toString());
    }
}
