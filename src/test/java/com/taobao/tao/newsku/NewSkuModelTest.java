package com.taobao.tao.newsku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewSkuModelTest {

    /** Colour red/blue by size S/M; blue M is sold out, red S has 2, red M 5, blue S 1. */
    private static NewSkuModel model() {
        return new NewSkuModel(JSON.parseObject("{"
                + "\"item\":{\"itemId\":\"42\"},"
                + "\"skuBase\":{\"props\":["
                + "{\"pid\":\"1\",\"name\":\"colour\",\"values\":[{\"vid\":\"10\",\"name\":\"red\"},{\"vid\":\"11\",\"name\":\"blue\"}]},"
                + "{\"pid\":\"2\",\"name\":\"size\",\"values\":[{\"vid\":\"20\",\"name\":\"S\"},{\"vid\":\"21\",\"name\":\"M\"}]}],"
                + "\"skus\":[{\"skuId\":\"100\",\"propPath\":\"1:10;2:20\"},{\"skuId\":\"101\",\"propPath\":\"1:10;2:21\"},"
                + "{\"skuId\":\"102\",\"propPath\":\"1:11;2:20\"},{\"skuId\":\"103\",\"propPath\":\"2:21;1:11\"}]},"
                + "\"skuCore\":{\"sku2info\":{\"0\":{\"quantity\":8},\"100\":{\"quantity\":2},\"101\":{\"quantity\":5},"
                + "\"102\":{\"quantity\":1},\"103\":{\"quantity\":0}}}}"));
    }

    /** A value per property; the SKU whose path holds them all is the one chosen, whatever the path's order. */
    @Test
    public void choosingEveryPropertyResolvesTheSku() {
        NewSkuModel sku = model();
        final List<String> told = new ArrayList<>();
        sku.registerSkuIdChangedListener((skuId, values) -> told.add(skuId));

        assertTrue(sku.checkPropValueId("1:10"));
        assertNull(sku.getSkuId());
        assertFalse(sku.isSkuPropComplete());
        assertEquals("size", sku.getSkuChoiceVO().getSkuInfoDesc());
        // with no SKU chosen the item's own stock counts
        assertEquals(8, sku.getCurrentQuantity());

        assertTrue(sku.checkPropValueId("2:21"));
        assertEquals("101", sku.getSkuId());
        assertEquals("\"red\" \"M\"", sku.getSkuChoiceVO().getSkuInfoDesc());
        assertTrue(sku.checkAllSkuPathSelected("2:21;1:10"));

        // another colour replaces the first: blue M has no stock, so blue cannot be chosen now
        assertFalse(sku.checkPropValueId("1:11"));
        assertTrue(sku.checkPropValueId("2:20"));
        assertTrue(sku.checkPropValueId("1:11"));
        assertEquals("102", sku.getSkuId());
        assertEquals(Arrays.asList("101", "100", "102"), told);

        // taking a value back leaves no SKU; a value of no property is refused
        assertTrue(sku.unCheckPropValueId("2:20"));
        assertNull(sku.getSkuId());
        assertFalse(sku.checkPropValueId("9:90"));

        sku.setSkuId("103");
        assertEquals("103", sku.getSkuId());
        assertFalse(sku.isAllComplete());
        assertFalse(sku.buyEnable());
    }

    /** The values that would make no SKU in stock with the values chosen for the other properties. */
    @Test
    public void valuesWithoutStockCannotBeChosen() {
        NewSkuModel sku = model();
        assertTrue(sku.getUncheckablePropValueIdList().isEmpty());
        sku.checkPropValueId("1:11");
        assertEquals(Arrays.asList("2:21"), sku.getUncheckablePropValueIdList());
        sku.checkPropValueId("2:20");
        // blue's M is out; red stays open whatever the size
        assertEquals(Arrays.asList("2:21"), sku.getUncheckablePropValueIdList());
    }

    /** The count to buy moves by one between one and the chosen SKU's stock (or a lower refund maximum). */
    @Test
    public void buyCountStaysWithinTheStock() {
        NewSkuModel sku = model();
        final List<Long> told = new ArrayList<>();
        sku.registerBuyNumChangedListener(told::add);
        sku.setSkuId("100");

        assertFalse(sku.decrementBuyNum());
        assertTrue(sku.incrementBuyNum());
        assertFalse(sku.incrementBuyNum());
        assertEquals(2, sku.getBuyNum());

        sku.setSkuId("101");
        sku.refundMaxValue = 3;
        assertEquals(3, sku.getCurrentBuyLimit());
        assertTrue(sku.incrementBuyNum());
        assertFalse(sku.canIncrementBuyNum());
        sku.setBuyNum(0);
        assertEquals(1, sku.getBuyNum());
        assertEquals(Arrays.asList(2L, 3L, 1L), told);

        NewSkuModel.SkuTradeVO trade = sku.getTradeVO();
        assertEquals("42", trade.itemId);
        assertEquals("101", trade.skuId);
        assertEquals("1", sku.getCartParams().get("quantity"));
    }
}
