package com.taobao.homeai.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.biz.notification.NotificationPopBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
