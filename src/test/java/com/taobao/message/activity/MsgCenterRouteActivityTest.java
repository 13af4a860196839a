package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The message center's route page, opened from its link: it opens the route's Weex page with the
 * link's key and data, or hands on to the link it is given and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterRouteActivityTest {

    private static Intent opened(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri(link));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theRouteLinkShowsItsWeexPageOrHandsOnToItsTarget() {
        Intent intent = opened("http://tb.cn/n/im/route?msgRouteKey=shop&msgRouteData=42");
        ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(declared);
        assertEquals(MsgCenterRouteActivity.class.getName(), declared.activityInfo.name);

        MsgCenterRouteActivity route = Robolectric.buildActivity(MsgCenterRouteActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), MsgCenterRouteActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(route.getSupportActionBar().isShowing());
        Fragment page = route.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof WeexPageFragment);
        JSONObject initData = JSON.parseObject(page.getArguments().getString(WeexPageFragment.FRAGMENT_ARG_INIT_DATA));
        assertEquals("shop", initData.getString("msgRouteKey"));
        assertEquals("42", initData.getString("msgRouteData"));
        // the Weex engine is a stand-in here: the page's render fails, and the route tells so and closes
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(route.isFinishing());

        // a route to a link opens that link and closes
        Intent handOn = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tb.cn/n/im/route?msgRouteKey=shop&msgRouteTo="
                + Uri.encode("http://tb.cn/n/im/dynamic/chat.html?targetType=3&targetId=2200000005&bizType=10001&entityType=U")))
                .setClass(RuntimeEnvironment.getApplication(), MsgCenterRouteActivity.class);
        MsgCenterRouteActivity gone = Robolectric.buildActivity(MsgCenterRouteActivity.class, handOn).setup().get();
        assertTrue(gone.isFinishing());
        Intent next = shadowOf(gone).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("2200000005", next.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aRouteStartedWithExtrasOnlyShowsTheirKeyAndData() {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), MsgCenterRouteActivity.class)
                .putExtra("msgRouteKey", "daifu").putExtra("msgRouteData", "42");
        MsgCenterRouteActivity route = Robolectric.buildActivity(MsgCenterRouteActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = route.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof WeexPageFragment);
        JSONObject initData = JSON.parseObject(page.getArguments().getString(WeexPageFragment.FRAGMENT_ARG_INIT_DATA));
        assertEquals("daifu", initData.getString("msgRouteKey"));
        assertEquals("42", initData.getString("msgRouteData"));
    }
}
