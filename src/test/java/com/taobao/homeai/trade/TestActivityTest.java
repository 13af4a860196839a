package com.taobao.homeai.trade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void eachEntryOpensItsTradePageByLink() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        activity.findViewById(R.id.btn_purchase).performClick();
        activity.findViewById(R.id.btn_order_detail).performClick();
        assertEquals("https://m.shop.example/purchase?itemId=591763283265", opened.get(0).getDataString());
        assertEquals("https://m.shop.example/order_detail", opened.get(1).getDataString());
        assertEquals("389203522571792131", opened.get(1).getStringExtra("bizOrderId"));
    }
}
