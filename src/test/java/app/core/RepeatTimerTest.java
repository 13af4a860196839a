package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepeatTimerTest {

    private static class Counter implements TickListener {
        int ticks;

        @Override
        public void onTick() {
            ticks++;
        }
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void eachListenerIsToldOncePerItsPeriodAndNeverFasterThanTheTick() {
        RepeatTimer timer = new RepeatTimer(500);
        Counter slow = new Counter();
        Counter fast = new Counter();
        timer.schedule(slow, 1000);
        timer.schedule(fast, 200);
        timer.schedule(fast, 100);

        advance(3000);
        assertEquals(3, slow.ticks);
        assertEquals(6, fast.ticks);
        timer.reset();
    }

    @Test
    public void aCancelledListenerIsNoLongerToldAndTheLastCancelStopsTheTimer() {
        RepeatTimer timer = new RepeatTimer(100);
        Counter counter = new Counter();
        timer.schedule(counter, 100);
        advance(250);
        assertEquals(2, counter.ticks);

        timer.cancel(counter);
        advance(1000);
        assertEquals(2, counter.ticks);

        timer.schedule(null, 100);
        timer.schedule(counter, 0);
        advance(1000);
        assertEquals(2, counter.ticks);
    }
}
