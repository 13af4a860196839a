package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OldPurchaseNavigatorTest {

    @Test
    public void theOldPurchasePageGetsTheCallersQueryAndOrderParams() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        HashMap<String, String> buildParams = new HashMap<>();
        buildParams.put("skuId", "2");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/purchase?itemId=1"))
                .putExtra("buildOrderParams", buildParams);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

        assertFalse(OldPurchaseNavigator.openOldPurchase(activity, ""));
        assertTrue(opened.isEmpty());

        assertTrue(OldPurchaseNavigator.openOldPurchase(activity, OrderDowngradeConfig.getOpenUrl()));
        assertEquals("http://h5.m.shop.example/cart/order.html?itemId=1&skuId=2", opened.get(0).getDataString());
        // with no remote switch set, the new purchase page is not left
        assertFalse(OrderDowngradeConfig.forceNavToOldPurchase(activity));
        assertEquals(1, opened.size());
    }

    @Test
    public void anEncodedAmpersandInTheCallersQueryStaysInItsValue() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/purchase?itemId=1&memo=a%26b"));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

        assertTrue(OldPurchaseNavigator.openOldPurchase(activity, OrderDowngradeConfig.getOpenUrl()));
        assertEquals("http://h5.m.shop.example/cart/order.html?itemId=1&memo=a%26b", opened.get(0).getDataString());
    }
}
