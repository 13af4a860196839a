package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taobao.zcache.ZCacheInitHelper;
import com.taobao.zcache.ZCacheProxyImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The cache core's visit reports, as the proxy hands them to the installed stat reporter. */
@RunWith(RobolectricTestRunner.class)
public class ZcacheStatReporterTest {

    private Map<String, String> visit(String appName, String visitType, String errorCode) {
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("appName", appName);
        dimensions.put("visitType", visitType);
        dimensions.put("errorCode", errorCode);
        new ZCacheProxyImpl().commitMonitor("ZCache.AppVisit", dimensions, new HashMap<String, Double>());
        return dimensions;
    }

    @Test
    public void aVisitIsMarkedHitOrMissAndNewOrComboVisitsAreSkipped() {
        ZCacheInitHelper.setCore(new ZcacheStatReporter());
        assertEquals("true", visit("home", "H", "0").get("isHit"));
        assertEquals("false", visit("home", "H", "404").get("isHit"));
        assertFalse(visit("home", "N", "0").containsKey("isHit"));
        assertFalse(visit("COMBO", "H", "0").containsKey("isHit"));
    }
}
