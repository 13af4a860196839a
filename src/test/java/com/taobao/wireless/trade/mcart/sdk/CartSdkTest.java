package com.taobao.wireless.trade.mcart.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeQueryBagListListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CartSdkTest {

    private static final CartFrom FROM = CartFrom.TAOBAO_CLIENT;

    @After
    public void tearDown() {
        CartEngine.getInstance(FROM).release();
    }

    private static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    /** A cart query goes to the cart API; with no gateway here the kit's listener hears the failure, naming the API. */
    @Test
    public void queryAnswersTheListenerWithTheFailure() {
        final List<String> failed = new ArrayList<>();
        TradeQueryBagListListener listener = new TradeQueryBagListListener(FROM) {
            @Override public void onSuccessBefore(int type, MtopResponse response, BaseOutDo data, Object extData) { }
            @Override public void onCachedBefore(MtopCacheEvent event, BaseOutDo data, Object extData) { }
            @Override public void onCachedExt(MtopCacheEvent event, BaseOutDo data, Object extData, CartSyncInfo syncInfo) { }
            @Override public void onSuccessExt(int type, MtopResponse response, BaseOutDo data, Object extData, CartSyncInfo syncInfo) {
                failed.add("success");
            }
            @Override public void onErrorExt(int type, MtopResponse response, Object extData, ServiceNameHolder source) {
                failed.add("error");
            }
            @Override public void onSystemErrorExt(int type, MtopResponse response, Object extData, ServiceNameHolder source) {
                failed.add(source.getServiceName());
            }
        };
        CartEngine2.getInstance(FROM).queryCart(CartQueryType.QUERYTYPE_ALL, null, listener,
                RuntimeEnvironment.getApplication(), "1.0", "ttid", 1, null, false);
        assertTrue(failed.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(ApiConstants.API_NAME), failed);
        assertFalse(CartEngine2.getInstance(FROM).hasCachedCart(RuntimeEnvironment.getApplication()));
    }

    /** The footer counts the ticked items that can be bought; its "all" box ticks every one of them. */
    @Test
    public void footerCountsAndTicksTheItemsThatCanBeBought() {
        GroupComponent valid = new GroupComponent(json("{\"tag\":\"group\",\"id\":\"g1\",\"fields\":{}}"), FROM);
        GroupComponent invalid = new GroupComponent(json("{\"tag\":\"group\",\"id\":\"invalid\",\"fields\":{}}"), FROM);
        CartItem a = new CartItem(json("{\"tag\":\"item\",\"id\":\"a\",\"fields\":{\"checked\":true,\"skuId\":\"7\"}}"), FROM);
        CartItem b = new CartItem(json("{\"tag\":\"item\",\"id\":\"b\",\"fields\":{\"checked\":false}}"), FROM);
        CartItem gone = new CartItem(json("{\"tag\":\"item\",\"id\":\"c\",\"fields\":{\"checked\":false}}"), FROM);
        a.setParent(valid);
        b.setParent(valid);
        gone.setParent(invalid);
        FooterComponent footer = new FooterComponent(json("{\"tag\":\"footer\",\"id\":\"f\",\"fields\":{}}"), FROM);
        List<Component> components = Arrays.<Component>asList(valid, a, b, invalid, gone, footer);
        CartEngine.getInstance(FROM).getCartHelper().setComponents(components);

        assertEquals(3, CartEngine2.getInstance(FROM).getCartCount());
        assertEquals(Arrays.asList(a), CartEngine2.getInstance(FROM).findCartItems("7"));
        assertNotNull(CartEngine2.getInstance(FROM).getSettings());

        FooterComponent.refreshInfo(FROM);
        assertEquals(1, footer.getSelection().getCount());
        assertFalse(footer.getCheckAll().isAllChecked());

        footer.getCheckAll().setChecked(true, true);
        assertTrue(b.isChecked());
        assertFalse(gone.isChecked());
        assertEquals(2, footer.getSelection().getCount());
        assertTrue(footer.getCheckAll().isAllChecked());
    }
}
