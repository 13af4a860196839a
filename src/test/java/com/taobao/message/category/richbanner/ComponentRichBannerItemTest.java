package com.taobao.message.category.richbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.CategoryListAdapter;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.category.view.title.ComponentTitleItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** The list makes a banner row's holder with the banner item, though the title row's type was asked last (a prefetch). */
    @Test
    public void theListMakesABannerRowWithTheBannerItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentRichBannerItem bannerItem = new ComponentRichBannerItem();
        ComponentTitleItem titleItem = new ComponentTitleItem();
        OpenContext context = (OpenContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OpenContext.class},
                (proxy, method, args) -> !method.getName().equals("getComponentFromMemory") ? null
                        : ComponentRichBannerItem.NAME.equals(args[0]) ? bannerItem : titleItem);
        ItemViewObject title = new ItemViewObject();
        title.componentName = ComponentTitleItem.NAME;
        CategoryListAdapter adapter = new CategoryListAdapter(context, new ComponentCategoryList());
        adapter.setData(new ArrayList<>(Arrays.asList(banner(1, "#notification"), title)));

        int bannerType = adapter.getItemViewType(0);
        adapter.getItemViewType(1);
        assertTrue(adapter.onCreateViewHolder(new FrameLayout(activity), bannerType) instanceof RichBannerViewHolder);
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
