package com.taobao.tao.sku.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.TestActivity;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.SkuEventDispatcher;
import app.core.SkuOutsideNotifyListener;

@RunWith(RobolectricTestRunner.class)
public class H5SkuFragmentTest {

    private static NewSkuModel h5Model() {
        return new NewSkuModel(JSON.parseObject(
                "{\"item\":{\"itemId\":\"100\",\"title\":\"Lamp\"},"
                        + "\"skuCore\":{\"skuItem\":{\"h5SkuUrl\":\"https://m.shop.example/sku/100\"},"
                        + "\"sku2info\":{\"0\":{\"quantity\":5}}}}"));
    }

    private static H5SkuFragment show(TestActivity host, NewSkuModel model, SkuDisplayOptions options,
                                      SkuOutsideNotifyListener listener) {
        // as the SKU screen does: model, options and listener first, then into its container
        H5SkuFragment fragment = new H5SkuFragment();
        fragment.setDisplayDTO(options);
        fragment.setSkuModel(model);
        fragment.setSkuOutsideNotifyListener(listener);
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, "SKU_FRAGMENT").commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return fragment;
    }

    @Test
    public void theH5PanelShowsInItsHostAndLoadsTheItemsPanelPage() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        H5SkuFragment fragment = show(host, h5Model(), new SkuDisplayOptions(), null);

        WVUCWebView web = (WVUCWebView) fragment.getView().findViewById(R.id.skucard_content);
        assertEquals("https://m.shop.example/sku/100", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePagesMessagesChangeTheParamsAndPickTheBottomBarAction() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        final List<Integer> actions = new ArrayList<>();
        SkuDisplayOptions options = new SkuDisplayOptions();
        options.bottomBarStyle = "bottombar_style_confirm_addcart";
        H5SkuFragment fragment = show(host, h5Model(), options, new SkuOutsideNotifyListener() {
            @Override
            public void onNotify(int code, Object data) {
                actions.add(code);
            }
        });

        // a map message goes into the panel's params; anything else is refused
        assertTrue(SkuEventDispatcher.dispatch(10, Collections.singletonMap("skuId", "7")));
        assertEquals("7", fragment.mNewSkuModelWrapper.getH5SkuParams().get("skuId"));
        assertFalse(SkuEventDispatcher.dispatch(10, "not a map"));

        // a confirm: the add-to-cart style asks for the cart, unless the page forces buying now
        SkuEventDispatcher.dispatch(6, null);
        SkuEventDispatcher.dispatch(10, Collections.singletonMap("forceBuyNow", "true"));
        SkuEventDispatcher.dispatch(6, null);
        // a close
        SkuEventDispatcher.dispatch(8, null);
        assertEquals(java.util.Arrays.asList(2, 1, 3), actions);

        // gone, the panel takes no more messages
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(SkuEventDispatcher.dispatch(8, null));
    }

    @Test
    public void aParamsChangeWithoutViewNamesIsTakenWithoutAnAction() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        final List<Integer> actions = new ArrayList<>();
        H5SkuFragment fragment = show(host, h5Model(), new SkuDisplayOptions(), new SkuOutsideNotifyListener() {
            @Override
            public void onNotify(int code, Object data) {
                actions.add(code);
            }
        });

        assertTrue(SkuEventDispatcher.dispatch(11, Collections.singletonMap("skuId", "8")));
        assertEquals("8", fragment.mNewSkuModelWrapper.getH5SkuParams().get("skuId"));
        assertTrue(actions.isEmpty());
        SkuEventDispatcher.dispatch(11, Collections.singletonMap("viewNames", "mainsku"));
        assertEquals(Collections.singletonList(5), actions);
    }
}
