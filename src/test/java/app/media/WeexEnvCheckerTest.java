package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeexEnvCheckerTest {

    @Test
    public void aWeexPageWaitsForTheEngineAndIsDroppedWhenItNeverStarts() {
        final AtomicInteger opened = new AtomicInteger();
        WeexEnvChecker.waitForInit(new WeexEnvChecker.InitCallback() {
            @Override
            public void onReady() {
                opened.incrementAndGet();
            }
        });
        ShadowLooper main = ShadowLooper.shadowMainLooper();
        main.idle();
        assertTrue(WeexEnvChecker.getStartTime() > 0);
        assertEquals(0, opened.get());

        // 15 checks 50 ms apart, then the checker gives up once.
        main.idleFor(Duration.ofSeconds(2));
        assertEquals(0, opened.get());
        int checks = 0;
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeexEvnCheckUtils")) {
            if (item.msg.contains("notInitialized")) {
                checks++;
            } else if (item.msg.contains("Initialized Failed")) {
                failures++;
            }
        }
        assertEquals(15, checks);
        assertEquals(1, failures);
    }
}
