package app.media;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Matrix3OpsTest {

    @Test
    public void aNegativeAngleTurnsClockwise() {
        float[] identity = {1, 0, 0, 0, 1, 0, 0, 0, 1};
        float[] result = new float[9];

        Matrix3Ops.rotateAboutPoint(identity, 0, 0, (float) (-Math.PI / 2), result);

        // (1, 0) goes to (0, -1)
        assertArrayEquals(new float[]{0, 1, 0, -1, 0, 0, 0, 0, 1}, result, 1e-6f);
    }
}
