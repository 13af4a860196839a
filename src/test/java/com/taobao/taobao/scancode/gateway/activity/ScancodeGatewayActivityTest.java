package com.taobao.taobao.scancode.gateway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;

import app.media.ScanHistoryStore;

import com.taobao.taobao.scancode.gateway.object.ScanTypeConfig;
import com.taobao.taobao.scancode.scanactivity.activity.ScanActivityDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class ScancodeGatewayActivityTest {

    private static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Nav.from(app).toUri(link));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ScancodeGatewayActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return started;
    }

    /** The add-friend page's scan link opens the scan page for friend codes: the viewfinder with the friend tip,
     *  the album button, no history or help. */
    @Test
    public void theFriendScanLinkOpensTheScanPageForFriendCodes() {
        Intent intent = open("http://tb.cn/n/scancode?scanType=taoFriend");
        ScancodeGatewayActivity screen = Robolectric.buildActivity(ScancodeGatewayActivity.class, intent).setup().get();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.scan_container) instanceof ScanMainFragment);
        TextView tip = screen.findViewById(R.id.viewfinder_top);
        assertNotNull(tip);
        assertEquals(screen.getString(R.string.scancode_tips_friend), tip.getText().toString());
        assertNotNull(screen.findViewById(R.id.viewfinder_main));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_album).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_history).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_scan_help).getVisibility());
    }

    /** The message center's scan link with no kinds named scans products too: the history shows, and opens the
     *  scan history; the back button ends the page. */
    @Test
    public void theDefaultScanShowsItsHistoryAndBackEndsIt() {
        Intent intent = open("http://short.example/n/scancode");
        ScancodeGatewayActivity screen = Robolectric.buildActivity(ScancodeGatewayActivity.class, intent).setup().get();

        TextView tip = screen.findViewById(R.id.viewfinder_top);
        assertEquals(screen.getString(R.string.scancode_tips_default), tip.getText().toString());
        View history = screen.findViewById(R.id.btn_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.taobao.taobao.scancode.history.activity.ScanHistoryActivity", next.getComponent().getClassName());

        screen.findViewById(R.id.kakalib_button_nav_left).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A code scanned offline goes to the history marked so; opened again with the network up, the page says the
     *  history can be seen now, and only once. */
    @Test
    public void aScanSavedOfflineIsAnnouncedWhenTheNetworkIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        ScancodeResult scanned = new ScancodeResult();
        scanned.code = "6901234567892";
        scanned.type = ScancodeType.PRODUCT;
        ScanHistoryStore.save(app, scanned, false);
        assertEquals("6901234567892", ScanHistoryStore.load(app).getList().get(0).getLink());

        Intent intent = open("http://short.example/n/scancode");
        Robolectric.buildActivity(ScancodeGatewayActivity.class, intent).setup();
        assertEquals(app.getString(R.string.scancode_resume_network), ShadowToast.getTextOfLatestToast());
        assertTrue(ScanHistoryStore.load(app).isNetworkAvailable());

        ShadowToast.reset();
        Robolectric.buildActivity(ScancodeGatewayActivity.class, intent).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A scan for an event (isActivity=1) shows the event's description over the viewfinder; tapping it opens the
     *  event's detail under the event's title. */
    @Test
    public void anEventScanOpensTheEventsDetailFromItsTip() {
        Intent intent = open("http://short.example/n/scancode?isActivity=1&activityId=77&description=Spring%20hunt");
        ScancodeGatewayActivity screen = Robolectric.buildActivity(ScancodeGatewayActivity.class, intent).setup().get();

        screen.findViewById(R.id.viewfinder_top).performClick();
        ScanMainFragment scan = (ScanMainFragment) screen.getSupportFragmentManager().findFragmentById(R.id.scan_container);
        scan.getChildFragmentManager().executePendingTransactions();
        Fragment detail = scan.getChildFragmentManager().findFragmentByTag("scan_activity_fragment");
        assertTrue(detail instanceof ScanActivityDetailFragment);
        assertEquals("Spring hunt", ((TextView) detail.getView().findViewById(R.id.scancode_activity_title)).getText().toString());
    }

    /** The default scan adds the kinds its switches name to its own set, not to the shared product kinds. */
    @Test
    public void theDefaultScanLeavesTheSharedProductKindsAlone() {
        Robolectric.buildActivity(ScancodeGatewayActivity.class, open("http://short.example/n/scancode")).setup();
        assertFalse(ScanTypeConfig.productPreset.containsType(ScancodeType.DM));
    }

    /** The scan page brought back after the screen is recreated (a rotation) still switches the torch. */
    @Test
    public void theTorchStillWorksAfterTheScreenIsRecreated() {
        Intent intent = open("http://short.example/n/scancode");
        ActivityController<ScancodeGatewayActivity> controller = Robolectric.buildActivity(ScancodeGatewayActivity.class, intent).setup();
        controller.recreate();

        ScanMainFragment scan = (ScanMainFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.scan_container);
        Fragment viewfinder = scan.getChildFragmentManager().findFragmentByTag("viewfinder_fragment");
        viewfinder.getView().findViewById(R.id.btn_torch).performClick();
        assertTrue(((ScanViewFragmentV2) viewfinder).getTorchStatus());
    }
}
