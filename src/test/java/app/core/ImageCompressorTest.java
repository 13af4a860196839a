package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressorTest {

    private static MediaImage picture(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new MediaImage(file.getName(), file.getPath(), file.length(), file.getName(), "image/jpeg");
    }

    /**
     * The picked pictures are scaled into the picture cache; the callback gets them once all are
     * done, in the order they were picked whatever order the tasks end in.
     */
    @Test
    public void picturesAreSavedInTheCacheAndHandedBackInPickOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MediaImage> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            picked.add(picture(64 + i, 48));
        }
        final AtomicReference<List<Image>> result = new AtomicReference<>();
        new ImageCompressor(activity).compress(picked, images -> result.set(new ArrayList<>(images)));
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Image> images = result.get();
        assertEquals(3, images.size());
        for (int i = 0; i < 3; i++) {
            Image image = images.get(i);
            assertEquals(i, image.getSequence());
            assertNotEquals(picked.get(i).getPath(), image.getPath());
            assertTrue(image.getPath(), image.getPath().contains("Pissarro"));
            assertEquals(64 + i, BitmapFactory.decodeFile(image.getPath()).getWidth());
        }
    }
}
