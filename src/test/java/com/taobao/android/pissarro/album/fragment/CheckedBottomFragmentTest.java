package com.taobao.android.pissarro.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.BorderImageView;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckedBottomFragmentTest {

    @Test
    public void theStripShowsThePickedPicturesFramesTheCheckedOneAndHandsOnATap() {
        List<MediaImage> picked = new ArrayList<>(Arrays.asList(
                new MediaImage("1", "/sdcard/a.jpg", 10, "a.jpg", "image/jpeg"),
                new MediaImage("2", "/sdcard/b.jpg", 10, "b.jpg", "image/jpeg")));
        CheckedBottomFragment fragment = CheckedBottomFragment.newInstance();
        fragment.setCheckedList(picked);
        fragment.setCheckedPosition(1);
        final List<MediaImage> tapped = new ArrayList<>();
        fragment.setOnCheckedChangeListener(tapped::add);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 200);
        assertEquals(2, list.getAdapter().getItemCount());
        BorderImageView first = (BorderImageView) list.getChildAt(0);
        BorderImageView second = (BorderImageView) list.getChildAt(1);
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());

        first.performClick();
        assertEquals("1", tapped.get(0).getId());
    }
}
