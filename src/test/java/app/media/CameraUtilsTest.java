package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    @Test
    public void thePreviewSizeClosestToTheScreensRatioIsChosenInEitherOrientation() {
        Camera camera = Camera.open();
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(1280, 720), camera.new Size(1024, 768));
        Camera.Size fallback = camera.new Size(640, 480);

        assertEquals(new Point(1280, 720), CameraUtils.chooseBestPreviewSize(sizes, fallback, new Point(2160, 1080), 0, Integer.MAX_VALUE));
        assertEquals(new Point(1280, 720), CameraUtils.chooseBestPreviewSize(sizes, fallback, new Point(1080, 2160), 0, Integer.MAX_VALUE));
        camera.release();
    }
}
