package com.taobao.android.bifrost.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A named bus hands each event to its subscribers on the thread each asks for, through its posters. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    private Subscriber2<Event2> subscriber(final ThreadMode mode, final CountDownLatch done) {
        return new Subscriber2<Event2>() {
            @Override
            public ThreadMode getThreadMode() {
                return mode;
            }

            @Override
            public EventResult handle(Event2 evt) {
                threads.add(Thread.currentThread());
                done.countDown();
                return EventResult.SUCCESS;
            }
        };
    }

    @Test
    public void backgroundAndAsyncSubscribersRunOffTheMainThreadAndACurrentThreadOneAtOnce() throws Exception {
        EventBus bus = EventBusRegistry.getBus("EventBusTest.offMain");
        CountDownLatch done = new CountDownLatch(3);
        int id = new NamedEvent("x").getEventId();
        bus.register(id, subscriber(ThreadMode.CurrentThread, done));
        bus.register(id, subscriber(ThreadMode.BackgroundThread, done));
        bus.register(id, subscriber(ThreadMode.AsyncThread, done));

        bus.post(new NamedEvent("ihome://m.shop.example/a"));

        assertSame(Thread.currentThread(), threads.get(0));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(3, threads.size());
        assertNotSame(Thread.currentThread(), threads.get(1));
        assertNotSame(Thread.currentThread(), threads.get(2));
    }

    @Test
    public void aMainThreadSubscriberPostedFromAWorkerRunsOnTheMainLooperUnlessUnregisteredFirst() throws Exception {
        final EventBus bus = EventBusRegistry.getBus("EventBusTest.main");
        final int id = new NamedEvent("x").getEventId();
        bus.register(id, subscriber(ThreadMode.MainThread, new CountDownLatch(1)));

        Thread worker = new Thread(() -> bus.post(new NamedEvent("first")));
        worker.start();
        worker.join();
        assertTrue(threads.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        worker = new Thread(() -> bus.post(new NamedEvent("second")));
        worker.start();
        worker.join();
        bus.unregister(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
    }

    @Test
    public void aMainThreadEventSubscriberGetsNoPostLeftQueuedWhenItsIdWasUnregistered() throws Exception {
        final EventBus bus = EventBusRegistry.getBus("EventBusTest.eventSubscriber");
        final int id = new NamedEvent("x").getEventId();
        bus.register(id, new EventSubscriber<Event2>() {
            @Override
            public EventResult2 handle(Event2 evt) {
                threads.add(Thread.currentThread());
                return null;
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.MainThread;
            }
        });

        Thread worker = new Thread(() -> bus.post(new NamedEvent("first")));
        worker.start();
        worker.join();
        bus.unregister(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(threads.isEmpty());
    }
}
