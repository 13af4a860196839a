package com.taobao.homeai.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.order.fragment.ContractFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.media.ConfirmAndPayParam;

/**
 * The order pages' base screen: opening it starts the trade pages (the order bridge registered);
 * its bus hands a confirm-and-pay action to the contract sheet, whose confirm sends the order's
 * confirmation and shows the gateway's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderBaseActivityTest {

    @Test
    public void aConfirmAndPayActionShowsTheContractSheetWhoseConfirmSendsTheOrder() {
        OrderBaseActivity page = Robolectric.buildActivity(OrderBaseActivity.class).setup().get();
        assertEquals(OrderJSBridge.class, WVPluginManager.getPlugin("IHETradeJSBridge"));
        page.initEvent();

        EventCenter.getBusFor(page).post(new ConfirmAndPayParam(
                JSON.parseObject("{\"taoMainOrderId\":\"42\",\"contractUrl\":\"https://m.shop.example/contract\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        ContractFragment sheet = (ContractFragment) page.getSupportFragmentManager().findFragmentByTag("ContractFragment");
        assertNotNull(sheet);
        assertNotNull(sheet.getView().findViewById(R.id.contract_tv));
        assertNull(ShadowToast.getLatestToast());

        sheet.getView().findViewById(R.id.confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("network unavailable", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("ContractFragment"));
    }
}
