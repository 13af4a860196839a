package app.core;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewSizeStrategyTest {

    /**
     * The recorder's preview size: with no size of the target width, the widest 16:9 size below it
     * is taken, even when a 4:3 size of the same width comes first.
     */
    @Test
    public void theWidest16By9SizeBelowTheTargetIsTaken() {
        int[][] supported = {{1440, 1080}, {960, 720}, {960, 540}, {640, 480}};
        assertArrayEquals(new int[]{960, 540}, new PreviewSizeStrategy(1280).computeFrameIndices(supported));
    }
}
