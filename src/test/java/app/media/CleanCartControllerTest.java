package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.widget.CleanCheckBox;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart's clean-up list: groups of items under their bundle's header, ticked one by one or a group at once. */
@RunWith(RobolectricTestRunner.class)
public class CleanCartControllerTest {

    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A clean-up answer: the root holds two bundles, the first with two items, the second with one. */
    private static final String ANSWER = "{\"data\":{"
            + "\"root\":{\"tag\":\"global\",\"id\":\"r\",\"fields\":{}},"
            + "\"b1\":{\"tag\":\"bundlev2\",\"id\":\"b1\",\"fields\":{\"title\":\"Shop A\"}},"
            + "\"i1\":{\"tag\":\"itemv2\",\"id\":\"i1\",\"fields\":{\"checked\":false}},"
            + "\"i2\":{\"tag\":\"itemv2\",\"id\":\"i2\",\"fields\":{\"checked\":false}},"
            + "\"b2\":{\"tag\":\"bundlev2\",\"id\":\"b2\",\"fields\":{\"title\":\"Shop B\"}},"
            + "\"i3\":{\"tag\":\"itemv2\",\"id\":\"i3\",\"fields\":{\"checked\":false}}},"
            + "\"hierarchy\":{\"root\":\"root\",\"structure\":{\"root\":[\"b1\",\"b2\"],\"b1\":[\"i1\",\"i2\"],\"b2\":[\"i3\"]}}}";

    private static void layOut(TRecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> ids(List<CartItem> items) {
        List<String> ids = new ArrayList<>();
        if (items != null) {
            for (CartItem item : items) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /** The parsed answer lists each bundle before its items; the list shows each header and item; a header's "select all" ticks its own items only, and an item is unticked on its own. */
    @Test
    public void aGroupsSelectAllTicksOnlyItsItems() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        TRecyclerView list = new TRecyclerView(activity);
        activity.setContentView(list);
        List<Component> components = ComponentParser2.parse(JSON.parseObject(ANSWER), CartFrom.DEFAULT_CLIENT);
        // The root's global component leads (a hidden row); the bundles and their items follow.
        assertEquals(6, components.size());
        assertEquals("b1", components.get(3).getParent().getId());
        CleanCartController clean = new CleanCartController("test", list, components);
        clean.attach();
        layOut(list);

        assertEquals(6, list.getChildCount());
        TextView firstTitle = list.getChildAt(1).findViewById(R.id.cart_clean_group_tips);
        assertEquals("Shop A", firstTitle.getText().toString());
        assertNotNull(list.getChildAt(2).findViewById(R.id.cart_clean_image_icon));

        CleanCheckBox selectAll = list.getChildAt(1).findViewById(R.id.cart_clean_group_check_all);
        selectAll.performClick();
        assertEquals(Arrays.asList("i1", "i2"), ids(clean.getCartItems()));
        layOut(list);

        CleanCheckBox second = list.getChildAt(3).findViewById(R.id.cart_clean_advanced_checked_box);
        second.performClick();
        assertEquals(Arrays.asList("i1"), ids(clean.getCartItems()));
    }
}
