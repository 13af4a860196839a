package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePrefsTest {

    @Test
    public void clearingDropsEntriesOlderThanTheLifetimeButKeepsFreshOnesAndTheTipRecord() {
        long now = System.currentTimeMillis();
        SharePrefs.putValueNow("old", String.valueOf(now - (ShareConfig.expireTime + 60) * 1000));
        SharePrefs.putValueNow("fresh", String.valueOf(now - 5000));
        assertFalse(TipRecord.isTipShownToday());
        TipRecord.recordTipShown();

        SharePrefs.clearExpired();

        assertNull(SharePrefs.getValue("old"));
        assertEquals(String.valueOf(now - 5000), SharePrefs.getValue("fresh"));
        assertTrue(TipRecord.isTipShownToday());
    }
}
