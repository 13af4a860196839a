package com.taobao.taobao.scancode.huoyan.object;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {

    /** A price card that lists no auction is skipped, and the product card after it still gives the title. */
    @Test
    public void aPriceCardWithoutAuctionsLeavesTheProductTitle() {
        PriceCard prices = new PriceCard();
        prices.setCardNo("4");
        prices.setAuctionList(new ArrayList<Auction>());
        ProductCard product = new ProductCard();
        product.setCardNo("1");
        product.setTitle("Desk lamp");
        ProductInfo info = new ProductInfo();
        info.setCardList(Arrays.<BaseCard>asList(prices, product));

        assertEquals("Desk lamp", info.getTitle());
    }
}
