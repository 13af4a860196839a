package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLContextTest {

    /** A GL object whose creation succeeds or not as the test says, counting what is asked of it. */
    private static final class FakeObject extends GLResource {
        boolean creates;
        int createCalls;
        int deleteCalls;

        FakeObject(boolean creates) {
            this.creates = creates;
        }

        @Override
        public boolean createGlObject() {
            createCalls++;
            if (creates) {
                setValue(7);
            }
            return creates;
        }

        @Override
        public void deleteGlObject() {
            deleteCalls++;
        }
    }

    /** Runs what is posted once the test drains it, as the GL thread would. */
    private static final class QueuedContext extends GLContext {
        final List<Runnable> posted = new ArrayList<>();

        QueuedContext() {
            super(null);
        }

        @Override
        public void post(Runnable r) {
            posted.add(r);
        }

        void drain() {
            while (!posted.isEmpty()) {
                posted.remove(0).run();
            }
        }
    }

    @Test
    public void aSubmittedBatchIsCheckedWhenItRunsAndReleasedWholeWhenOneObjectCannotBeMade() {
        QueuedContext context = new QueuedContext();
        FakeObject first = new FakeObject(true);
        FakeObject broken = new FakeObject(false);
        FakeObject last = new FakeObject(true);
        final List<Listener2.Mode> results = new ArrayList<>();

        context.submitWithCallback(new Listener2<FakeObject[]>() {
            @Override
            public void update(FakeObject[] object, Listener2.Mode mode) {
                results.add(mode);
            }
        }, first, broken, last);
        assertEquals(0, first.createCalls);

        context.drain();

        assertEquals(1, results.size());
        assertSame(Listener2.Mode.BLEND, results.get(0));
        // The check stops at the object that could not be made; the one after it is never tried.
        assertEquals(0, last.createCalls);
        // The whole batch is released, made or not.
        assertEquals(1, first.deleteCalls);
        assertEquals(1, broken.deleteCalls);
        assertEquals(1, last.deleteCalls);
        assertEquals(Integer.MIN_VALUE, first.getValue());
    }

    @Test
    public void aBatchThatIsMadeIsReportedNormalAndEachObjectIsMadeOnce() {
        QueuedContext context = new QueuedContext();
        FakeObject a = new FakeObject(true);
        FakeObject b = new FakeObject(true);
        final List<Listener2.Mode> results = new ArrayList<>();
        Listener2<FakeObject[]> callback = new Listener2<FakeObject[]>() {
            @Override
            public void update(FakeObject[] object, Listener2.Mode mode) {
                results.add(mode);
            }
        };

        context.submitWithCallback(callback, a, b);
        context.submitWithCallback(callback, a, b);
        context.drain();

        assertEquals(2, results.size());
        assertSame(Listener2.Mode.NORMAL, results.get(0));
        assertSame(Listener2.Mode.NORMAL, results.get(1));
        assertEquals(1, a.createCalls);
        assertEquals(7, b.getValue());
        assertEquals(0, a.deleteCalls);
    }

    /** The editor's context over a dispatcher hands the dispatcher what is posted, where it runs. */
    @Test
    public void aContextOverADispatcherRunsItsBatchesThere() {
        final List<Runnable> queued = new ArrayList<>();
        GLContext context = ChannelRunner.create(new Dispatcher() {
            @Override
            public void post(Runnable runnable) {
                queued.add(runnable);
            }

            @Override
            public void removePost(Runnable task) {
                queued.remove(task);
            }
        });
        final List<Listener2.Mode> results = new ArrayList<>();

        context.submitWithCallback(new Listener2<FakeObject[]>() {
            @Override
            public void update(FakeObject[] object, Listener2.Mode mode) {
                results.add(mode);
            }
        }, new FakeObject(true));
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }

        assertEquals(1, results.size());
        assertSame(Listener2.Mode.NORMAL, results.get(0));
    }

    @Test
    public void anObjectThatFailedToBeMadeIsTriedAgainButNotOnceReleased() {
        QueuedContext context = new QueuedContext();
        FakeObject object = new FakeObject(false);

        assertFalse(object.isReady());
        object.creates = true;
        assertTrue(context.isReady(object));
        assertEquals(2, object.createCalls);

        context.release(object);
        assertTrue(object.isReady());
        assertEquals(2, object.createCalls);
        assertEquals(Integer.MIN_VALUE, object.getValue());
    }
}
