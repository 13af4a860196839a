package com.taobao.homeai.foundation.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtilTest {

    private boolean debug;

    @Before
    public void setUp() {
        debug = AppConfig.isDebug;
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppConfig.isDebug = debug;
        AppPackageInfo.setEnv(AppPackageInfo.Env.PRODUCT);
    }

    @Test
    public void releaseAlarmCarriesItsNamedArgsAndTheDevice() {
        AppConfig.isDebug = false;
        HashMap<String, String> args = new HashMap<>();
        args.put("page", "home");
        args.put("", "unnamed");

        AlarmUtil.commitXflushAlarm("ihome_change_tab_fail", "tab switch failed", args);

        List<ShadowLog.LogItem> alarms = ShadowLog.getLogsForTag("AppMonitor");
        assertEquals(1, alarms.size());
        assertEquals("ihome_app/biz_alarm_common fail page:home,utdid:" + AppPackageInfo.getUtdid()
                + " ihome_change_tab_fail tab switch failed", alarms.get(0).msg);
    }

    @Test
    public void debugBuildsAndOtherEnvironmentsRaiseNoAlarm() {
        AppConfig.isDebug = true;
        AlarmUtil.commitXflushAlarm("ihome_change_tab_fail", "tab switch failed", null);

        AppConfig.isDebug = false;
        AppPackageInfo.setEnv(AppPackageInfo.Env.STAGE);
        AlarmUtil.commitXflushAlarm("ihome_change_tab_fail", "tab switch failed", null);

        assertTrue(ShadowLog.getLogsForTag("AppMonitor").isEmpty());
    }
}
