package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PicBitmapLoaderTest {

    private static String picture(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** An export keeps a picture's long side; a small picture is written at the middle quality, a larger one at the high. */
    @Test
    public void theExportSizeAndQualityFollowThePictureSize() throws Exception {
        assertEquals(new Point(400, PublishConfig.getMiddlePixelQuality()), PicBitmapLoader.getScaledSize(picture(400, 300)));
        assertEquals(new Point(1600, PublishConfig.getMaxPixelQuality()), PicBitmapLoader.getScaledSize(picture(1600, 1200)));
    }

    /** A cropped picture whose file is gone renders to nothing instead of failing. */
    @Test
    public void aPictureWhoseFileIsGoneRendersToNothing() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        file.delete();
        UgcPic pic = new UgcPic();
        pic.setOriginPath(file.getPath());
        assertNull(PicBitmapLoader.renderPic(null, null, pic, null, new Crop()));
    }
}
