package app.media;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueConverterTest {

    /** The full design width of 750 scales to the screen's full width in pixels. */
    @Test
    public void fullDesignWidthScalesToScreenWidth() {
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, ValueConverter.pxToDp(750));
    }
}
