package com.taobao.android.purchase.core.downgrade.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase flow runs downgraded once its page has crashed often enough, and for a while only. */
@RunWith(RobolectricTestRunner.class)
public class CrashDowngradeCheckerTest {

    private static final long HOUR = 3600_000L;

    private Application app;
    private CrashDowngradeChecker checker;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        app.getSharedPreferences(DowngradeStore.CRASH_KEEPER_SP, Context.MODE_PRIVATE).edit()
                .putString(DowngradeStore.KEY_CRASH_KEEPER_VERSION, "1.0").commit();
        final CrashRule rule = new CrashRule();
        rule.count = 2;
        rule.windowMillis = 60_000;
        checker = new CrashDowngradeChecker(app, new DowngradePolicy() {
            @Override
            public CrashRule getCrashRule() {
                return rule;
            }

            @Override
            public long getDowngradeDuration() {
                return HOUR;
            }
        });
    }

    private void crashesAt(long... times) {
        StringBuilder json = new StringBuilder("[");
        for (long time : times) {
            json.append(json.length() > 1 ? "," : "").append("{\"crashTime\":").append(time).append('}');
        }
        String records = Base64.encodeToString(json.append(']').toString().getBytes(), Base64.DEFAULT);
        app.getSharedPreferences(DowngradeStore.CRASH_KEEPER_SP, Context.MODE_PRIVATE).edit()
                .putString(app.getClass().getName(), records).commit();
    }

    @Test
    public void crashesWithinTheWindowDowngradeUntilTheDurationPassesAndOlderOnesDoNot() {
        long now = System.currentTimeMillis();
        crashesAt(now - 1000, now - 10 * HOUR);
        assertFalse(checker.shouldDowngrade());

        crashesAt(now - 1000, now - 2000);
        assertTrue(checker.shouldDowngrade());
        assertTrue(DowngradeStore.getDowngradeStatus(app).downgraded);
        assertTrue(checker.shouldDowngrade());

        DowngradeStore.saveDowngradeStatus(app, true, now - 2 * HOUR);
        assertFalse(checker.shouldDowngrade());
        assertFalse(DowngradeStore.getDowngradeStatus(app).downgraded);
        // The crashes before the rollback no longer count.
        assertFalse(checker.shouldDowngrade());
    }

    @Test
    public void recordsOfAnotherAppVersionAreNotRead() {
        long now = System.currentTimeMillis();
        crashesAt(now - 1000, now - 2000);
        app.getSharedPreferences(DowngradeStore.CRASH_KEEPER_SP, Context.MODE_PRIVATE).edit()
                .putString(DowngradeStore.KEY_CRASH_KEEPER_VERSION, "0.9").commit();
        assertFalse(checker.shouldDowngrade());
    }
}
