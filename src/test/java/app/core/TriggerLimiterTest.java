package app.core;

import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerLimiterTest {

    /** A rule that fires at most once in 30 days refuses a second trigger one day after the first. */
    @Test
    public void aThirtyDayFatigueRefusesATriggerOneDayLater() throws Exception {
        UuidRule rule = new UuidRule();
        rule.ruleParams = new JSONObject().put("fatigueTime", 30 * 24 * 3600);
        TriggerLimiter limiter = new TriggerLimiter(rule);
        long last = System.currentTimeMillis();

        assertFalse(limiter.canTrigger(last + 24 * 3600 * 1000L, last));
    }
}
