package com.taobao.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.geofence.receiver.FencePassiveLoactionChangeReceiver;
import com.taobao.geofence.receiver.LoginSuccessReceiver;
import com.taobao.geofence.receiver.NavLoacationChangeReceiver;
import com.taobao.geofence.service.GeofenceService;
import com.taobao.geofence.service.beacon.TBLolReceiver;
import com.taobao.passivelocation.aidl.LocationDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /** The declared receivers hand a passive fix (to be converted) and a navigation fix (not) to the fence service; a fix at 0 is dropped. */
    @Test
    public void fixesGoToTheFenceService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent passive = new Intent("com.taobao.geofence.receiver.GF_LOCATION_RESULT")
                .putExtra("longitude", 120.1).putExtra("latitude", 30.2).putExtra("source", "fenceStart");
        assertTrue(receiversOf(app, passive.getAction()).contains(FencePassiveLoactionChangeReceiver.class.getName()));
        assertTrue(receiversOf(app, "com.taobao.passivelocation.business.PL_LOCATION_RESULT").contains(NavLoacationChangeReceiver.class.getName()));
        app.sendBroadcast(passive);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = nextFenceIntent(app);
        assertEquals(GeofenceService.GEOFENCE_LOCATION_CHANGED, started.getAction());
        assertEquals(120.1, started.getDoubleExtra(GeofenceService.GEOFENCE_LOCATION_LONGITUDE, 0), 0);
        assertTrue(started.getBooleanExtra(GeofenceService.GEOFENCE_LOCATION_NEED_CONVERT, false));
        assertEquals("fenceStart", started.getStringExtra(GeofenceService.GEOFENCE_LOCATION_SOURCE));

        app.sendBroadcast(new Intent("com.taobao.passivelocation.business.PL_LOCATION_RESULT")
                .putExtra("locationResultAsObj", new LocationDTO(true, "121.5", "31.2")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        started = nextFenceIntent(app);
        assertEquals(31.2, started.getDoubleExtra(GeofenceService.GEOFENCE_LOCATION_LATITUDE, 0), 0);
        assertFalse(started.getBooleanExtra(GeofenceService.GEOFENCE_LOCATION_NEED_CONVERT, true));
        assertEquals("NavLoacation", started.getStringExtra(GeofenceService.GEOFENCE_LOCATION_SOURCE));

        app.sendBroadcast(new Intent(passive).putExtra("latitude", 0d));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(nextFenceIntent(app));

        // No fence engine is set up here, so the service takes the fix and drops it.
        GeofenceService service = Robolectric.buildService(GeofenceService.class).create().get();
        service.onHandleIntent(started);
        assertTrue(ShadowLog.getLogsForTag("lbs_sdk.fence_GeofenceService").stream()
                .anyMatch(log -> log.msg.contains("geofence service not init")));
    }

    /** The sign-in broadcast reaches the declared receiver, which starts the fence pull on its own thread. */
    @Test
    public void theSignInStartsTheFencePull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(receiversOf(app, "NOTIFY_LOGIN_SUCCESS").contains(LoginSuccessReceiver.class.getName()));
        app.sendBroadcast(new Intent("NOTIFY_LOGIN_SUCCESS"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("lbs_sdk.LoginSucessReceiver").stream()
                .anyMatch(log -> log.msg.contains("User login Success")));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("login_success_thread".equals(thread.getName())) {
                thread.join(5000);
            }
        }
    }

    /** The declared receivers of the action. */
    private static java.util.List<String> receiversOf(Application app, String action) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(action), 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    /** A scanner's beacon list is reported to the fence server; a second list within 5 s is not. */
    @Test
    public void beaconScansAreReported() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> beacon = new HashMap<>();
        beacon.put("major", 1);
        beacon.put("minor", 2);
        beacon.put("proximityUuid", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825");
        Intent scan = new Intent(TBLolReceiver.BROADCAST_USER_DEFINED)
                .putExtra(TBLolReceiver.BROADCAST_KEY_USER_DEFINED, JSON.toJSONString(Collections.singletonList(beacon)));
        app.sendBroadcast(scan);
        app.sendBroadcast(scan);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("lbs_sdk.fence_TBLolReceiver").stream()
                .filter(log -> log.msg.startsWith("serviceCallback invoke")).count());
        assertTrue(ShadowLog.getLogsForTag("lbs_sdk.fence_TBLolReceiver").stream()
                .anyMatch(log -> log.msg.contains("too manay")));
    }

    /** The next service start the fence receivers made; the app's own starts (the ranger's) are passed over. */
    private static Intent nextFenceIntent(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !GeofenceService.GEOFENCE_LOCATION_CHANGED.equals(intent.getAction()));
        return intent;
    }
}
