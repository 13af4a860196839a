package com.alibaba.android.cart.kit.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.trade.cart.CartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.homeai.trade.cart")
public class CartFloatLayerManagerTest {

    /** A layer added with no layout params fills the content, and keeps filling it when the visible height shrinks. */
    @Test
    public void aLayerWithDefaultParamsStaysMatchParentWhenTheVisibleHeightShrinks() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cart.store.example/cart.htm?cartfrom=tmall_supermarket"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        CartActivity page = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final View view = new View(page);
        new CartFloatLayerManager(page.getCartFragment().getAliCartEngine()).addLayer(new Refreshable() {
            @Override
            public void refresh() {
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public String getKey() {
                return "sku";
            }

            @Override
            public View getView() {
                return view;
            }
        }, null);

        RuntimeEnvironment.setQualifiers("h400dp");
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }
}
