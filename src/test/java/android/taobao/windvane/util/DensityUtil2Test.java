package android.taobao.windvane.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtil2Test {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dipToPxScalesByTheScreenDensityAndRounds() {
        assertEquals(3f, Resources.getSystem().getDisplayMetrics().density, 0f);
        assertEquals(30, DensityUtil2.dipToPx(10f));
        assertEquals(2, DensityUtil2.dipToPx(0.5f));
    }
}
