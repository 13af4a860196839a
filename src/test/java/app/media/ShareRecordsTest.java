package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The share's records in its preferences: clearing drops the records older than the share's
 * expiry and keeps the younger ones and the tip's date, by which the tip shows once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRecordsTest {

    @Test
    public void clearingDropsExpiredRecordsAndKeepsTheTipsDay() {
        long now = System.currentTimeMillis();
        PrefsStore.commitString("old", String.valueOf(now - (ShareConfig.cacheExpireSeconds + 60) * 1000));
        PrefsStore.commitString("young", String.valueOf(now - 60 * 1000));
        assertFalse(TipDateStore.isTipShownToday());
        TipDateStore.saveTipDate();

        PrefsStore.clearExpired();

        assertNull(PrefsStore.getString("old"));
        assertEquals(String.valueOf(now - 60 * 1000), PrefsStore.getString("young"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PrefsStore.getString("tipView"));
        assertTrue(TipDateStore.isTipShownToday());
        PrefsStore.saveString("young", null);
        assertNull(PrefsStore.getString("young"));
    }
}
