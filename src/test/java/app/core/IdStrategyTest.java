package app.core;

import static org.junit.Assert.assertEquals;

import com.huawei.hianalytics.c.a;
import com.huawei.hianalytics.c.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdStrategyTest {

    /** Flags that select IMEI alone give the IMEI, not a UDID the store holds. */
    @Test
    public void imeiOnlyFlagsGiveTheImeiNotAStoredUdid() {
        IdStore store = IdRegistry.getInstance().getStore();
        store.setSnAccess("1");
        store.setUdid("stored-udid");
        store.setImei("stored-imei");
        IdStrategy strategy = new IdStrategy() {
            @Override
            public String encodeId(String id) {
                return id;
            }

            @Override
            public int getFlags() {
                return 2;
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getSn() {
                return "";
            }

            @Override
            public String getUdid() {
                return "";
            }
        };

        a id = strategy.getDeviceId(RuntimeEnvironment.getApplication());

        assertEquals(b.IMEI, id.a());
        assertEquals("stored-imei", id.b());
    }
}
