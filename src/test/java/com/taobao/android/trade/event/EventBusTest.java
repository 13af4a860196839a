package com.taobao.android.trade.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Recorder implements Subscriber2 {
        final List<Integer> ids = new ArrayList<>();
        final ThreadMode mode;
        final EventResult result;

        Recorder(ThreadMode mode, EventResult result) {
            this.mode = mode;
            this.result = result;
        }

        @Override
        public EventResult handleEvent(Event event) {
            ids.add(event.getEventId());
            if (result == null) {
                throw new IllegalStateException("fails");
            }
            return result;
        }

        @Override
        public ThreadMode getThreadMode() {
            return mode;
        }
    }

    static class Outcomes implements Callback<EventResult> {
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onEventComplete(EventResult result, Subscriber2 subscriber) {
            seen.add(result);
        }

        @Override
        public void onEventException(Subscriber2 subscriber) {
            seen.add("exception");
        }
    }

    @Test
    public void deliversOnlyToTheSubscribersOfTheEventIdAndReportsEachOutcome() {
        EventBus bus = new EventBus(ThreadMode.MainThread);
        Recorder ok = new Recorder(ThreadMode.MainThread, EventResult.SUCCESS);
        Recorder failing = new Recorder(ThreadMode.CurrentThread, null);
        Recorder other = new Recorder(ThreadMode.MainThread, EventResult.SUCCESS);
        bus.register(7, ok);
        bus.register(7, ok);
        bus.register(7, failing);
        bus.register(8, other);

        Outcomes outcomes = new Outcomes();
        bus.post(new IdEvent(7), outcomes);

        assertEquals(1, ok.ids.size());
        assertEquals(1, failing.ids.size());
        assertTrue(other.ids.isEmpty());
        assertEquals(2, outcomes.seen.size());
        assertSame(EventResult.SUCCESS, outcomes.seen.get(0));
        assertEquals("exception", outcomes.seen.get(1));

        bus.unregister(7, failing);
        bus.post(new IdEvent(7));
        assertEquals(2, ok.ids.size());
        assertEquals(1, failing.ids.size());

        bus.unregisterAll();
        bus.post(new IdEvent(7));
        bus.post(new IdEvent(8));
        assertEquals(2, ok.ids.size());
        assertTrue(other.ids.isEmpty());
    }

    @Test
    public void movesMainThreadSubscribersToTheMainThreadAndBackgroundOnesOffIt() throws Exception {
        EventBus bus = new EventBus(ThreadMode.MainThread);
        final Thread main = Thread.currentThread();
        final List<Boolean> onMain = new ArrayList<>();
        final CountDownLatch backgroundDone = new CountDownLatch(1);
        bus.register(1, new Recorder(ThreadMode.BackgroundThread, EventResult.SUCCESS) {
            @Override
            public EventResult handleEvent(Event event) {
                onMain.add(Thread.currentThread() == main);
                backgroundDone.countDown();
                return EventResult.SUCCESS;
            }
        });
        bus.post(new IdEvent(1));
        assertTrue(backgroundDone.await(5, TimeUnit.SECONDS));
        assertEquals(Boolean.FALSE, onMain.get(0));

        final Recorder mainSubscriber = new Recorder(ThreadMode.MainThread, EventResult.SUCCESS);
        bus.register(2, mainSubscriber);
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(new IdEvent(2));
            }
        });
        poster.start();
        poster.join();
        assertTrue(mainSubscriber.ids.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, mainSubscriber.ids.size());
    }

    @Test
    public void eventCenterKeepsOneBusPerKeyUntilItIsRemoved() {
        assertNull(EventCenter.getBus(""));
        EventBus first = EventCenter.getBus("cart");
        assertSame(first, EventCenter.getBus("cart"));

        Recorder recorder = new Recorder(ThreadMode.CurrentThread, EventResult.SUCCESS);
        first.register(3, recorder);
        EventCenter.removeBus("cart");
        first.post(new IdEvent(3));
        assertTrue(recorder.ids.isEmpty());
        assertNotSame(first, EventCenter.getBus("cart"));
    }
}
