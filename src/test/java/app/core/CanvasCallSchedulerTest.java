package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CanvasCallSchedulerTest {

    @Test
    public void aFenceHoldsTheCallsBehindItUntilItsCanvasReleasesIt() throws Exception {
        CanvasCallSchedulerManager manager = CanvasCallSchedulerManager.getInstance();
        Object first = new Object();
        Object second = new Object();
        CanvasCallScheduler scheduler = manager.acquire("canvas-test", first);
        assertSame(scheduler, manager.acquire("canvas-test", second));
        scheduler.start();

        ScheduleFence fence = scheduler.newWaiter();
        final CountDownLatch ran = new CountDownLatch(1);
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertFalse("held by the fence", ran.await(300, TimeUnit.MILLISECONDS));
        fence.release();
        assertTrue(ran.await(1, TimeUnit.SECONDS));

        manager.release("canvas-test", first);
        assertSame("still owned", scheduler, manager.acquire("canvas-test", second));
        manager.release("canvas-test", second);
        CanvasCallScheduler next = manager.acquire("canvas-test", first);
        assertNotSame("the last owner's release ends it", scheduler, next);
        assertEquals("canvas-test", next.getName());
        manager.release("canvas-test", first);
    }
}
