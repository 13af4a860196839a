package com.taobao.android.miniimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleImagePreviewActivityTest {

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The preview link's pictures are pages of the pager, the asked one shown with its place in the header. */
    @Test
    public void thePreviewShowsTheLinksPicturesFromTheAskedOne() throws Exception {
        JSONArray paths = new JSONArray();
        paths.add(picture("one.png"));
        paths.add(picture("two.png"));
        JSONObject data = new JSONObject();
        data.put("imgIndex", 1);
        data.put("imgPath", paths);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleImagePreviewActivity.class)
                .setData(Uri.parse("http://h5.image.example/rate/imagepreview.htm?imgData=" + Uri.encode(data.toJSONString())));
        SimpleImagePreviewActivity activity = Robolectric.buildActivity(SimpleImagePreviewActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.rate_pic_pager_inner);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.rate_indicator_textView)).getText().toString());
        // the shown page's picture is loaded from its file
        PreviewImageView shown = (PreviewImageView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.rate_image_preview);
        long end = System.currentTimeMillis() + 5000;
        while (shown.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(shown.getDrawable());
    }

    /** A link without pictures closes the preview at once. */
    @Test
    public void aLinkWithoutPicturesClosesThePreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleImagePreviewActivity.class)
                .setData(Uri.parse("http://h5.image.example/rate/imagepreview.htm?imgData=" + Uri.encode("{\"imgPath\":[]}")));
        SimpleImagePreviewActivity activity = Robolectric.buildActivity(SimpleImagePreviewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
