package app.media;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Lining up the segments of one ring with another's. */
public class PathAlignerTest {

    private static List<List<Double>> segmentAt(double x, double y) {
        return Collections.singletonList(Arrays.asList(x, y, x, y, x, y, x, y));
    }

    @Test
    public void theRingIsReorderedToMatchTheOther() {
        List<List<Double>> a = segmentAt(0, 0);
        List<List<Double>> b = segmentAt(10, 10);
        List<List<List<Double>>> ring = new ArrayList<>(Arrays.asList(a, b));
        PathAligner.alignRing(ring, Arrays.asList(b, a));
        assertSame(b, ring.get(0));
        assertSame(a, ring.get(1));
    }
}
