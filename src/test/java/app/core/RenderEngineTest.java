package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderEngineTest {

    /** A resource whose set-up succeeds or not as the test says, counting the set-ups. */
    private static final class FakeResource extends SyncResource {
        boolean initializes;
        int initCalls;

        FakeResource(boolean initializes) {
            this.initializes = initializes;
        }

        @Override
        public boolean onInitialize() {
            initCalls++;
            return initializes;
        }

        @Override
        public void onRelease() {
        }
    }

    /** Runs each posted task at once, as if already on the render thread. */
    private static final class DirectEngine extends RenderEngine {
        @Override
        public boolean post(Runnable task) {
            task.run();
            return true;
        }

        @Override
        public boolean postDelayed(Runnable task, long millis) {
            task.run();
            return true;
        }

        @Override
        public boolean runOnRenderThread(Runnable task) {
            task.run();
            return true;
        }

        @Override
        public void flush() {
        }
    }

    @Test
    public void resourcesReleasedAfterAFailedSetUpAreSetUpAgainOnTheNextTry() {
        RenderEngine engine = new DirectEngine();
        FakeResource ready = new FakeResource(true);
        FakeResource failing = new FakeResource(false);

        // The second resource fails, so the engine releases both.
        assertFalse(engine.contains(ready, failing));

        failing.initializes = true;
        assertTrue(engine.contains(ready, failing));
        assertEquals(2, ready.initCalls);
    }
}
