package com.taobao.homeai.trade.cart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart header's lucky bag and auto promotion, read off the cart SDK engine's current answer. */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagUtilTest {

    private static final CartFrom FROM = CartFrom.TAOBAO_CLIENT;
    private final CartEngine engine = CartEngine.getInstance(FROM);

    @After
    public void tearDown() {
        engine.getCartHelper().setExtra(null);
        engine.release();
    }

    /** An answer naming a lucky bag shows its picture in the header's icon; without one the icon hides but keeps its place. */
    @Test
    public void theIconShowsTheAnswersLuckyBag() {
        TUrlImageView icon = new TUrlImageView(RuntimeEnvironment.getApplication());
        icon.setVisibility(View.GONE);
        LuckyBagUtil.showLuckyBag(icon, FROM);
        assertEquals(View.INVISIBLE, icon.getVisibility());

        engine.getCartHelper().setConfig(JSON.parseObject(
                "{\"luckyBagUrl\":\"https://m.shop.example/lucky\",\"luckyBagImageUrl\":\"https://img.shop.example/bag.png\"}"));
        LuckyBagUtil.showLuckyBag(icon, FROM);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("https://img.shop.example/bag.png", icon.getImageUrl());
    }

    /** The promotion opens by itself only when the answer's extra says exactly "true". */
    @Test
    public void theAutoPromotionFollowsTheAnswer() {
        assertFalse(LuckyBagUtil.isAutoCartPromShown(null));
        assertFalse(LuckyBagUtil.isAutoCartPromShown(engine));
        engine.getCartHelper().setExtra(JSON.parseObject("{\"showAutoCartProm\":\"yes\"}"));
        assertFalse(LuckyBagUtil.isAutoCartPromShown(engine));
        engine.getCartHelper().setExtra(JSON.parseObject("{\"showAutoCartProm\":\"true\"}"));
        assertTrue(LuckyBagUtil.isAutoCartPromShown(engine));
        assertTrue(LuckyBagHelper.shouldShowAutoCartProm(engine));
    }
}
