package app.media;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramebufferPoolTest {

    /** Popping the only pushed framebuffer returns drawing to the default framebuffer's size. */
    @Test
    public void poppingTheLastFramebufferReturnsToTheDefaultSize() {
        FramebufferPool pool = new FramebufferPool();
        Dimension<Integer> surface = new Dimension<>(1080, 1920);
        pool.setDefaultSize(surface);
        BlankTexture texture = new BlankTexture(256, 128);

        pool.pushFramebuffer(texture);
        assertSame(texture.size, pool.getCurrentSize());
        assertSame(texture, pool.popFramebuffer());
        assertSame(surface, pool.getCurrentSize());
    }
}
