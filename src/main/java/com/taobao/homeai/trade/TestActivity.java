/*
 * An activity with buttons that open fixed order, product and purchase pages. onCreate sets the
 * activity_trade_test layout. onClick chooses a target by the clicked view's id and navigates
 * there through Nav. Nothing here sets a click listener, so onClick must be bound to the buttons
 * from outside this class.
 */
package com.taobao.homeai.trade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

public class TestActivity extends AppCompatActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // super.onCreate runs first so the activity is set up before setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_test);
    }

    public void onClick(View v) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Each listed id maps to one hard-coded target, and any other id does nothing.
        int id = v.getId();
        if (id == R.id.btn_order_detail) {
            // Only the order detail target gets its order id as a bundle extra instead of in the
            // URI.
            Bundle bundle = new Bundle();
            bundle.putString("bizOrderId", "389203522571792131");
            Nav.from(this).withExtras(bundle).toUri("https://m.shop.example/order_detail");
        } else if (id == R.id.btn_c2m_order_detail2) {
            Nav.from(this).toUri("https://m.shop.example/order/detail?c2mMainOrderId=2450374452076&orderType=C2M");
        } else if (id == R.id.btn_order_list2) {
            // This target uses a custom scheme rather than https.
            Nav.from(this).toUri("shopapp://m.shop.example/order/list");
        } else if (id == R.id.btn_product_detail) {
            Nav.from(this).toUri("https://m.shop.example/detail?id=595107555394");
        } else if (id == R.id.btn_purchase) {
            Nav.from(this).toUri("https://m.shop.example/purchase?itemId=591763283265");
        } else if (id == R.id.btn_invalid_product_detail) {
            Nav.from(this).toUri("https://m.shop.example/detail?id=594825305341");
        } else if (id == R.id.btn_off_product_detail) {
            Nav.from(this).toUri("https://m.shop.example/detail?id=521155281507&skuId=4359013039039");
        }
    }

    // 热修复补丁调用父类实现的入口
    public static Object ipc$super(TestActivity instance, String methodSignature, Object... args) throws InstantReloadException {
        // Only onCreate has a superclass bridge, so any other signature throws.
        if (methodSignature.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/homeai/trade/TestActivity"));
        }
        // Returns null because onCreate is void.
        instance.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Calls AppCompatActivity.onCreate directly, skipping this class's override.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
