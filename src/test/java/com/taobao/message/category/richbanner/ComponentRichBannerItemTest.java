package com.taobao.message.category.richbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.view.ItemViewObject;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentRichBannerItemTest {

    private static ItemViewObject banner(int type, String actionUrl) {
        ItemViewObject item = new ItemViewObject();
        item.componentName = ComponentRichBannerItem.NAME;
        item.data = new HashMap<>();
        item.data.put("view.type", type);
        item.data.put("view.title", "开启通知，不错过消息");
        item.data.put("view.actionUrl", actionUrl);
        return item;
    }

    @Test
    public void theNotificationActionOpensTheSettingsAndHidesTheTipsBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenContext context = (OpenContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OpenContext.class},
                (proxy, method, args) -> method.getName().equals("getContext") ? activity : null);
        FrameLayout parent = new FrameLayout(activity);
        ComponentRichBannerItem component = new ComponentRichBannerItem();
        component.mProps = new BaseProps(context, parent);

        RecyclerView.ViewHolder holder = component.onCreateViewHolder(parent, 0);
        RichBannerViewHolder bannerHolder = (RichBannerViewHolder) holder;
        component.onBindViewHolder(holder, banner(1, "#notification"), 0);
        assertEquals(View.GONE, bannerHolder.mImageView.getVisibility());
        assertEquals("开启通知，不错过消息", bannerHolder.mTitleView.getText().toString());

        bannerHolder.mActionBtn.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(View.GONE, bannerHolder.mTipsLayout.getVisibility());

        // Any other type shows the picture instead of the tips bar.
        component.onBindViewHolder(holder, banner(0, "https://m.example.com/a"), 0);
        assertEquals(View.GONE, bannerHolder.mTipsLayout.getVisibility());
        assertEquals(View.VISIBLE, bannerHolder.mImageView.getVisibility());
    }

    /** A row recycled from a picture banner shows the tips bar again when bound to a tips banner. */
    @Test
    public void aRecycledPictureRowShowsTheTipsBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ComponentRichBannerItem component = new ComponentRichBannerItem();
        RecyclerView.ViewHolder holder = component.onCreateViewHolder(parent, 0);
        component.onBindViewHolder(holder, banner(0, "https://m.example.com/a"), 0);
        component.onBindViewHolder(holder, banner(1, "#notification"), 0);
        assertEquals(View.VISIBLE, ((RichBannerViewHolder) holder).mTipsLayout.getVisibility());
    }
}
