package com.taobao.homeai.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The order list and detail pages, opened by the links the app routes to them: each shows its
 * views and asks the gateway for its orders; the gateway's failure shows the page's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPagesTest {

    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return intent.setClassName(RuntimeEnvironment.getApplication(), name);
    }

    @Test
    public void theOrderListShowsItsTabsAndTheGatewaysFailure() {
        Intent intent = link("shopapp://m.shop.example/order/list");
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, ((ViewGroup) page.findViewById(R.id.order_type_ll)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void theOrderDetailLoadsTheOrderOfItsLinkAndShowsTheGatewaysFailure() {
        Intent intent = link("ihome://m.ihome.com/order/detail?taoMainOrderId=42");
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.error_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void anOrderDetailLinkWithoutAnOrderClosesThePage() {
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class,
                link("https://m.shop.example/order/detail")).setup().get();

        assertEquals("传入参数有误", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
