package com.taobao.android.mediapick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageCellView;

@RunWith(RobolectricTestRunner.class)
public class RecyclerMediaPickClientTest {

    private static List<Media> pictures(int count) {
        List<Media> pictures = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ImageMedia picture = new ImageMedia();
            picture.id = i;
            picture.path = "/sdcard/DCIM/" + i + ".jpg";
            pictures.add(picture);
        }
        return pictures;
    }

    private static void settle(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String badge(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.cb_select)).getText().toString();
    }

    /** Picking numbers the picks in order, stops at the limit (the rest greyed out), and unpicking renumbers. */
    @Test
    public void picksUpToTheLimitInOrderAndRenumbersOnUnpick() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        IMediaPickClient client = RecyclerMediaPickClient.create(list);
        client.registerPresenter(ImageCellView.class);
        client.setMaxCount(2);
        client.setDataSource(new MediaDataSource(1) {
            @Override
            public List<Media> loadMedia() {
                return pictures(3);
            }
        });
        settle(list);

        list.getChildAt(1).findViewById(R.id.fl_select).performClick();
        list.getChildAt(0).findViewById(R.id.fl_select).performClick();
        list.getChildAt(2).findViewById(R.id.fl_select).performClick();
        settle(list);
        assertEquals(2, client.getSelectedMedia().size());
        assertEquals("2", badge(list, 0));
        assertEquals("1", badge(list, 1));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_disable).getVisibility());

        list.getChildAt(1).findViewById(R.id.fl_select).performClick();
        settle(list);
        assertEquals("1", badge(list, 0));
        assertEquals("", badge(list, 1));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.iv_disable).getVisibility());
    }

    /** In single mode a cell has no pick area: a tap is a click, told to the listener. */
    @Test
    public void singleModeTapsAreClicks() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        IMediaPickClient client = RecyclerMediaPickClient.create(list);
        client.registerPresenter(ImageCellView.class);
        client.setPickMode(IMediaPickClient.PickMode.SINGLE);
        final List<Integer> clicked = new ArrayList<>();
        client.setOnMediaItemListener(new IMediaPickClient.OnMediaItemListener() {
            @Override
            public void onItemClick(Media media, int position) {
                clicked.add(position);
            }

            @Override
            public void onItemSelected(Media media, int position) {
            }

            @Override
            public void onItemUnselected(Media media, int position) {
            }
        });
        client.setDataSource(new MediaDataSource(1) {
            @Override
            public List<Media> loadMedia() {
                return pictures(2);
            }
        });
        settle(list);

        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.fl_select).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(1, clicked.size());
        assertEquals(1, (int) clicked.get(0));
        assertEquals(0, client.getSelectedMedia().size());
    }
}
