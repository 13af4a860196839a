package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    /** A picture of one colour has that colour as its dominant colour. */
    @Test
    public void dominantColorOfAPlainPictureIsItsColor() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 10));

        assertEquals(Color.rgb(200, 40, 10), new ColorQuantizer().dominantColor(bitmap));
    }
}
