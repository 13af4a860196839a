package com.taobao.tao.sku.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.detail.sdk.model.node.SkuNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.CombineGoodAdapter;
import com.taobao.tao.sku.uimodel.BundletemVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The bundle ("combine good") panel shown over the SKU screen: it asks for the item's bundles and,
 * with no server, tells the failure and closes; its list picks a bundle's only SKU by itself and
 * offers for another item only the SKUs that make a bundle with the choices made.
 */
@RunWith(RobolectricTestRunner.class)
public class CombineGoodFragmentTest {

    private ActivityController<MainSkuActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static BundletemVO item(String id, String skuBase, String skuCore) {
        BundletemVO vo = new BundletemVO();
        vo.itemId = id;
        vo.itemTitle = "item " + id;
        vo.timesBuy = "1";
        vo.skuBase = new SkuBaseNode(JSON.parseObject(skuBase));
        vo.skuCore = new SkuCoreNode(JSON.parseObject(skuCore));
        return vo;
    }

    @Test
    public void shownOverTheSkuScreenItAsksForTheBundlesAndClosesOnTheGatewaysFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSkuActivity.class).putExtra("id", "100");
        controller = Robolectric.buildActivity(MainSkuActivity.class, intent).setup();
        MainSkuActivity page = controller.get();
        page.onSuccess(new SkuNode(JSON.parseObject("{\"item\":{\"itemId\":\"100\"},"
                + "\"skuCore\":{\"sku2info\":{\"0\":{\"quantity\":3}}}}")));

        CombineGoodFragment fragment = new CombineGoodFragment(page.skuModel, "100", (status, model) -> { });
        fragment.setBottomBarStyle("bottombar_style_buyonly");
        page.getSupportFragmentManager().beginTransaction().add(fragment, "CombineGoodFragment").commitNow();
        View view = fragment.getView();
        assertNotNull(view.findViewById(R.id.taosku_combine_good_content));
        assertEquals(View.GONE, view.findViewById(R.id.taosku_combine_good_cart).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.taosku_combine_good_buy_now).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取数据失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("CombineGoodFragment"));
    }

    @Test
    public void aBundlesOnlySkuIsPickedAndAnotherItemOffersOnlyTheSkusThatMakeABundle() {
        BundletemVO lamp = item("A", "{\"props\":[{\"pid\":\"1\",\"name\":\"colour\",\"values\":[{\"vid\":\"10\",\"name\":\"red\"}]}],"
                + "\"skus\":[{\"skuId\":\"1\",\"propPath\":\"1:10\"}]}", "{\"sku2info\":{\"1\":{\"quantity\":5}}}");
        BundletemVO shade = item("B", "{\"props\":[{\"pid\":\"2\",\"name\":\"size\",\"values\":[{\"vid\":\"20\",\"name\":\"S\"},{\"vid\":\"21\",\"name\":\"L\"}]}],"
                + "\"skus\":[{\"skuId\":\"5\",\"propPath\":\"2:20\"},{\"skuId\":\"6\",\"propPath\":\"2:21\"}]}",
                "{\"sku2info\":{\"5\":{\"quantity\":5},\"6\":{\"quantity\":5}}}");
        Map<String, String> bundles = new HashMap<>();
        bundles.put("A.1~B.5", "900");
        CombineGoodAdapter adapter = new CombineGoodAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(lamp, shade), bundles);
        int[] selected = new int[1];
        adapter.setListener(new CombineGoodFragment.CombineSelectListener() {
            @Override
            public void onSkuSelected() {
                selected[0]++;
            }

            @Override
            public void onSkuCleared() {
            }
        });
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View lampRow = adapter.getView(0, null, list);
        assertEquals("A.1", adapter.selectedSkuIds[0]);
        assertEquals("red", adapter.selectedValueNames[0]);
        assertEquals(View.GONE, lampRow.findViewById(R.id.taosku_combine_good_item_select).getVisibility());
        View shadeRow = adapter.getView(1, null, list);
        assertEquals(View.VISIBLE, shadeRow.findViewById(R.id.taosku_combine_good_item_select).getVisibility());
        assertEquals(0, selected[0]);

        adapter.filterValidSkuId("B");
        assertEquals(100, shade.skuCore.sku2info.get("5").quantity);
        assertEquals(0, shade.skuCore.sku2info.get("6").quantity);
    }

    @Test
    public void aBundleOfAnotherSkuWhoseIdStartsWithTheChosenOneIsNotOffered() {
        BundletemVO lamp = item("A", "{\"props\":[{\"pid\":\"1\",\"name\":\"colour\",\"values\":[{\"vid\":\"10\",\"name\":\"red\"}]}],"
                + "\"skus\":[{\"skuId\":\"1\",\"propPath\":\"1:10\"}]}", "{\"sku2info\":{\"1\":{\"quantity\":5}}}");
        BundletemVO shade = item("B", "{\"props\":[{\"pid\":\"2\",\"name\":\"size\",\"values\":[{\"vid\":\"20\",\"name\":\"S\"},{\"vid\":\"21\",\"name\":\"L\"}]}],"
                + "\"skus\":[{\"skuId\":\"5\",\"propPath\":\"2:20\"},{\"skuId\":\"6\",\"propPath\":\"2:21\"}]}",
                "{\"sku2info\":{\"5\":{\"quantity\":5},\"6\":{\"quantity\":5}}}");
        Map<String, String> bundles = new HashMap<>();
        bundles.put("A.1~B.5", "900");
        bundles.put("A.12~B.6", "950");
        CombineGoodAdapter adapter = new CombineGoodAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(lamp, shade), bundles);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        adapter.getView(0, null, list);
        adapter.getView(1, null, list);
        assertEquals("A.1", adapter.selectedSkuIds[0]);

        adapter.filterValidSkuId("B");
        assertEquals(100, shade.skuCore.sku2info.get("5").quantity);
        assertEquals(0, shade.skuCore.sku2info.get("6").quantity);
    }
}
