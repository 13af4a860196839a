package com.taobao.message.ui.biz.mediapick.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.biz.mediapick.IMMediaPickService;
import com.taobao.message.uikit.media.query.bean.ImageBucket;
import com.taobao.message.uikit.media.query.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiPickGalleryActivityTest {

    private static ImageItem picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        ImageItem item = new ImageItem();
        item.setImagePath(file.getPath());
        return item;
    }

    @Test
    public void picksUpToTheMaxCountAndSendsThePickedPictures() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Intent ask = new Intent();
        ask.putExtra("MEDIA_MAXCOUNT", 1);
        IMMediaPickService.getInstance().startMediaPickActivity(chat, 5, ask);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MultiPickGalleryActivity.class.getName(), started.intent.getComponent().getClassName());

        MultiPickGalleryActivity picker = Robolectric.buildActivity(MultiPickGalleryActivity.class, started.intent).setup().get();
        ImageBucket album = new ImageBucket();
        album.setBucketName("Camera");
        List<ImageItem> pictures = new ArrayList<>();
        pictures.add(picture("a.jpg"));
        pictures.add(picture("b.jpg"));
        album.setImageList(pictures);
        picker.onLoadNormalBucketMore(album);

        GridView grid = (GridView) picker.findViewById(R.id.gridGallery);
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        TextView finish = (TextView) picker.findViewById(R.id.finish);
        TextView count = (TextView) picker.findViewById(R.id.selected_count);
        assertTrue(!finish.isEnabled());

        // the check of the first cell picks it, and it shows its place in the picked list
        View first = adapter.getView(0, null, grid);
        first.findViewById(R.id.hot_region).performClick();
        assertEquals("1", ((TextView) first.findViewById(R.id.image_check)).getText().toString());
        assertEquals("1", count.getText().toString());
        assertTrue(finish.isEnabled());

        // one is the most: the second is refused
        View second = adapter.getView(1, null, grid);
        second.findViewById(R.id.hot_region).performClick();
        assertEquals("", ((TextView) second.findViewById(R.id.image_check)).getText().toString());
        assertEquals("1", count.getText().toString());

        finish.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<?> sent = (List<?>) shadow.getResultIntent().getSerializableExtra("MEDIA_RESULT_LIST");
        assertEquals(1, sent.size());
        assertEquals(pictures.get(0).getImagePath(), ((ImageItem) sent.get(0)).getImagePath());
        assertTrue(picker.isFinishing());
    }
}
