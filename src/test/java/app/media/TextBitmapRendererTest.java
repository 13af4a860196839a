package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taobao.taopai.stage.TypefaceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextBitmapRendererTest {

    @Test
    public void emptyTextGivesAOnePixelWideBitmap() {
        Bitmap bitmap = new TextBitmapRenderer().renderText("", 30f, Color.BLACK, TypefaceFactory.ID_BUILTIN_DEFAULT);

        assertEquals(1, bitmap.getWidth());
    }
}
