package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CubicBezierInterpolator2Test {

    @Test
    public void controlPointsOnTheDiagonalGiveLinearTiming() {
        CubicBezierInterpolator2 linear = new CubicBezierInterpolator2(1f / 3, 1f / 3, 2f / 3, 2f / 3);

        assertEquals(0f, linear.getInterpolation(0f), 0.01f);
        assertEquals(0.25f, linear.getInterpolation(0.25f), 0.01f);
        assertEquals(0.5f, linear.getInterpolation(0.5f), 0.01f);
        assertEquals(1f, linear.getInterpolation(1f), 0.01f);
    }

    @Test
    public void easeInStartsSlowAndInputIsClamped() {
        CubicBezierInterpolator2 easeIn = new CubicBezierInterpolator2(0.42f, 0f, 1f, 1f);

        assertTrue(easeIn.getInterpolation(0.5f) < 0.4f);
        assertEquals(0f, easeIn.getInterpolation(-1f), 0.01f);
        assertEquals(1f, easeIn.getInterpolation(2f), 0.01f);
    }
}
