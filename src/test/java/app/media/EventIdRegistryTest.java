package app.media;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventIdRegistryTest {

    abstract static class FirstAskedEvent extends BaseEvent {
    }

    /** Two threads that ask at once for a class not yet seen get the same id. */
    @Test
    public void twoThreadsAskingForANewClassGetOneId() throws Exception {
        final int[] ids = new int[2];
        Thread[] threads = new Thread[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            threads[i] = new Thread(() -> ids[n] = EventIdRegistry.getClassId(FirstAskedEvent.class));
        }
        Field field = EventIdRegistry.class.getDeclaredField("classIds");
        field.setAccessible(true);
        // Both threads are held at the registry's lock until each has made its lookup.
        synchronized (field.get(null)) {
            for (Thread thread : threads) {
                thread.start();
            }
            for (Thread thread : threads) {
                while (thread.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(5);
                }
            }
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(ids[0], ids[1]);
    }
}
