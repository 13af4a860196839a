package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderPipelineTest {

    @Test
    public void aResourceThatFailsToInitializeIsReleasedOnTheRenderThread() {
        final boolean[] released = new boolean[1];
        RenderPipeline pipeline = new RenderPipeline() {
            @Override
            public boolean postToRenderThread(Runnable task) {
                task.run();
                return true;
            }
        };
        GpuResource texture = new GpuResource() {
            @Override
            public boolean initialize() {
                return false;
            }

            @Override
            public void release() {
                released[0] = true;
            }
        };

        assertFalse(pipeline.isReady(texture));
        assertTrue(released[0]);
    }
}
