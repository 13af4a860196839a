package com.ali.adapt.impl.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ali.adapt.api.pay.AliPayOrder;
import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliPayAdaptServiceImplTest {

    /** An unpaid order with a callback URL opens that URL, with the cashier's result attached. */
    @Test
    public void anUnpaidOrderWithACallbackOpensTheCallback() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        new AliPayAdaptServiceImpl().boot(new AliPayOrder("1002", "signed", "https://m.app.example/paid"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
        Uri back = opened.get(0).getData();
        assertEquals("https://m.app.example/paid", back.buildUpon().clearQuery().build().toString());
        assertEquals("{\"result\":\"null\",\"memo\":\"unpaid\",\"ResultStatus\":\"4000\"}",
                Uri.decode(back.getQueryParameter("alipayResult")));
    }

    /**
     * Paying an order without a callback URL starts the cashier, which answers unpaid here; the
     * order's page opens.
     */
    @Test
    public void anUnpaidOrderOpensItsPage() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        new AliPayAdaptServiceImpl().boot(new AliPayOrder("1001", "signed", null), null);
        assertTrue(opened.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
        assertEquals("http://orders.example/order/order_detail.htm?bizOrderId=1001&archive=0&payOrderId=1001",
                opened.get(0).getDataString());
    }
}
