package com.taobao.tao.sku.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.android.detail.sdk.model.node.SkuNode;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The SKU panel's screen: its SKU link opens it; it asks the gateway for the item and, with no
 * server, closes with the load failure's result; an answer shows the native panel; a seckill
 * item's cart action is handed back unsold, and an intent without an item closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSkuActivityTest {

    private static final String ITEM = "{\"item\":{\"itemId\":\"100\",\"title\":\"Lamp\"},"
            + "\"skuBase\":{\"props\":[{\"pid\":\"1\",\"name\":\"colour\",\"values\":[{\"vid\":\"10\",\"name\":\"red\"}]}],"
            + "\"skus\":[{\"skuId\":\"7\",\"propPath\":\"1:10\"}]},"
            + "\"skuCore\":{\"sku2info\":{\"0\":{\"quantity\":3},\"7\":{\"quantity\":3}}}";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theSkuLinkOpensTheScreenWhichClosesOnTheGatewaysFailure() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.m.shop.example/sku100.htm?bottom_bar_style=bottombar_style_buyonly"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainSkuActivity.class.getName(), info.activityInfo.name);

        link.setClassName(RuntimeEnvironment.getApplication(), MainSkuActivity.class.getName());
        MainSkuActivity page = Robolectric.buildActivity(MainSkuActivity.class, link).setup().get();
        assertEquals("100", page.itemId);
        assertNotNull(page.findViewById(R.id.taosku_main_container));
        idle();
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(8, shadowOf(page).getResultCode());
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    @Test
    public void anAnswerShowsTheNativePanelWithTheChosenSku() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSkuActivity.class)
                .putExtra("id", "100").putExtra("skuId", "7");
        MainSkuActivity page = Robolectric.buildActivity(MainSkuActivity.class, intent).setup().get();
        page.onSuccess(new SkuNode(JSON.parseObject(ITEM + "}")));
        idle();

        assertTrue(page.getSupportFragmentManager().findFragmentByTag("SKU_FRAGMENT") instanceof MainSkuFragment);
        assertEquals("7", page.skuModel.getSkuId());
    }

    @Test
    public void aSeckillItemIsHandedBackAndAnIntentWithoutAnItemClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSkuActivity.class).putExtra("id", "100");
        ActivityController<MainSkuActivity> controller = Robolectric.buildActivity(MainSkuActivity.class, intent).setup();
        MainSkuActivity page = controller.get();
        page.onSuccess(new SkuNode(JSON.parseObject(ITEM + ",\"feature\":{\"secKill\":true}}")));
        page.onNotify(2, null);
        assertTrue(page.isFinishing());
        assertEquals(6, shadowOf(page).getResultCode());

        Activity empty = Robolectric.buildActivity(MainSkuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainSkuActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(9, shadowOf(empty).getResultCode());
    }
}
