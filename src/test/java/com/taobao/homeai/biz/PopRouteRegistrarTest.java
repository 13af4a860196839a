package com.taobao.homeai.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.biz.notification.NotificationPopBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.media.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class PopRouteRegistrarTest {
    @Test
    public void aLocalPushLinkShowsItsPopOnTheResumedScreenUntilTheUserTapsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().onActivityResumed(activity);
        PopRouteRegistrar.register();
        JSONObject params = new JSONObject();
        params.put("dataType", "default");
        params.put("title", "New follower");
        params.put("desc", "Ann follows you");

        Nav.from(activity).toUri(PopRouteRegistrar.LOCAL_PUSH_URL_PREFIX + Uri.encode(params.toJSONString()));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View pop = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("New follower", ((TextView) pop.findViewById(R.id.notification_content_title)).getText().toString());
        assertEquals("Ann follows you", ((TextView) pop.findViewById(R.id.notification_content_desc)).getText().toString());
        pop.performClick();
        assertNull(pop.getParent());
    }

    @Test
    public void aLocalPushLinkWithoutADataTypeShowsNoPop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().onActivityResumed(activity);
        PopRouteRegistrar.register();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        JSONObject params = new JSONObject();
        params.put("title", "New follower");

        Nav.from(activity).toUri(PopRouteRegistrar.LOCAL_PUSH_URL_PREFIX + Uri.encode(params.toJSONString()));

        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void aTipLinkWithoutAMarginTopShowsItsTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().onActivityResumed(activity);
        PopRouteRegistrar.register();
        JSONObject params = new JSONObject();
        params.put("dataType", NotificationPopBuilder.NOTIFY_OPEN_HINT_SINGLE);
        params.put("mainTitle", "Turn on notifications");

        Nav.from(activity).toUri(PopRouteRegistrar.LOCAL_PUSH_URL_PREFIX + Uri.encode(params.toJSONString()));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View pop = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("Turn on notifications", ((TextView) pop.findViewById(R.id.tv_main_tips)).getText().toString());
    }

    @Test
    public void theNotificationSettingTipSitsAtItsMarginTop() {
        Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().onActivityResumed(activity);
        PopRouteRegistrar.register();
        JSONObject params = new JSONObject();
        params.put("dataType", NotificationPopBuilder.NOTIFY_OPEN_HINT_SINGLE);
        params.put("action", NotificationPopBuilder.SYSTEM_PUSH_SETTING_ACTION);
        params.put("marginTop", 24);

        Nav.from(activity).toUri(PopRouteRegistrar.LOCAL_PUSH_URL_PREFIX + Uri.encode(params.toJSONString()));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View pop = decor.getChildAt(decor.getChildCount() - 1);
        View tip = (View) pop.findViewById(R.id.tv_main_tips).getParent().getParent();
        assertEquals(24, ((FrameLayout.LayoutParams) tip.getLayoutParams()).topMargin);
    }
}
