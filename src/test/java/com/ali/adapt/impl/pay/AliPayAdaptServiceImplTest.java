package com.ali.adapt.impl.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

    /** Paying an order starts the cashier, which answers unpaid here; the order's page opens. */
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
        new AliPayAdaptServiceImpl().boot(new AliPayOrder("1001", "signed", "https://m.app.example/paid"), null);
        assertTrue(opened.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
        assertEquals("http://orders.example/order/order_detail.htm?bizOrderId=1001&archive=0&payOrderId=1001",
                opened.get(0).getDataString());
    }
}
