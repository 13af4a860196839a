package com.taobao.homeai.forbiddendevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.forbiddendevice.activity.BannedDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannedDeviceManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BannedDeviceManager manager = BannedDeviceManager.getInstance();

    /** The query in flight; the first ask in the process sends one, later ones within ten minutes keep it. */
    private MtopRequester query() {
        manager.queryDeviceStatus();
        return manager.queryRequest;
    }

    @Test
    public void theStatusIsAskedAtMostOnceInTenMinutes() {
        MtopRequester first = query();
        assertNotNull(first);
        manager.queryDeviceStatus();
        assertSame(first, manager.queryRequest);
    }

    @Test
    public void aBannedReplyOpensTheBannedPageAndANormalOneClosesIt() {
        MtopRequester query = query();
        shadowOf(Looper.getMainLooper()).idle();

        query.listener.onRequestSuccess(null, "{\"data\":{\"deviceStatus\":\"frozen\"}}", false);
        assertNull(shadowOf(app).getNextStartedActivity());

        query.listener.onRequestSuccess(null, "{\"data\":{\"deviceStatus\":\"BANNED\"}}", false);
        Intent banned = shadowOf(app).getNextStartedActivity();
        // Nav adds the spm of whatever page is on top (a page left by an earlier test, say) as a query.
        assertEquals("http://m.app.example/forbiddenDevice", banned.getData().buildUpon().clearQuery().build().toString());
        assertEquals(BannedDeviceActivity.class.getName(), app.getPackageManager().resolveActivity(banned, 0).activityInfo.name);

        ActivityController<BannedDeviceActivity> page = Robolectric.buildActivity(BannedDeviceActivity.class, banned).setup();
        page.get().onBackPressed();
        assertFalse(page.get().isFinishing());
        query.listener.onRequestSuccess(null, "{\"data\":{\"deviceStatus\":\"normal\"}}", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
    }
}
