package com.taobao.taobao.scancode.barcode.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taobao.scancode.barcode.object.BarcodeProductInfoDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldProductDialogFragmentTest {

    private static View show(String offline, String online) {
        BarcodeProductInfoDTO product = new BarcodeProductInfoDTO();
        product.setKeyword("Green tea");
        product.setOffline(offline);
        product.setOnline(online);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OldProductDialogFragment fragment = OldProductDialogFragment.newInstance(product);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The scanned goods show with both prices and what buying online saves (whole units past ten, cents below);
     *  without an offline price only the online one shows. */
    @Test
    public void showsThePricesAndWhatBuyingOnlineSaves() {
        View view = show("25.0元", "12.0元");
        assertEquals("Green tea", ((TextView) view.findViewById(R.id.dialog_product_title)).getText().toString());
        assertEquals("网上买省 13 元", ((TextView) view.findViewById(R.id.product_online_price_hint)).getText().toString());

        view = show("8.0元", "5.5元");
        assertEquals("网上买省 2.50 元", ((TextView) view.findViewById(R.id.product_online_price_hint)).getText().toString());

        view = show("", "5.5元");
        assertEquals(View.GONE, view.findViewById(R.id.offlinepricecontainer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.product_online_price_hint).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.onlinepricecontainer).getVisibility());
    }
}
