package com.taobao.android.detail.sdk.vmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.vmodel.desc.PicDesc;
import com.taobao.android.detail.sdk.vmodel.desc.SizeChartViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.TextDesc;
import com.taobao.android.detail.sdk.vmodel.main.ConsumerRightsViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ItemMediaViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PriceViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PromotionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailViewModelsTest {

    private static ComponentModel component(String mapping) {
        ComponentModel model = new ComponentModel();
        model.mapping = JSON.parseObject(mapping);
        return model;
    }

    /** The page's view models read the nodes that the response's sections are parsed into. */
    @Test
    public void mainModelsReadTheNodes() {
        NodeBundle nodes = new NodeBundle(JSON.parseObject("{"
                + "\"item\":{\"itemId\":\"42\",\"images\":[\"a.jpg\"],\"videos\":["
                + "{\"type\":1,\"url\":\"v1\"},{\"type\":2,\"url\":\"v2\",\"videoThumbnailURL\":\"t2\"}]},"
                + "\"price\":{\"price\":{\"priceText\":\"9.90\"},\"extraPrices\":[{\"priceText\":\"12\"}],"
                + "\"shopPromotions\":[{\"content\":[\"2 for 1\",\"later\"]}]},"
                + "\"seller\":{\"userId\":\"7\"},\"feature\":{\"isMakeUp\":true},"
                + "\"resource\":{\"entrances\":{\"timeTunnel\":{}},\"shopPromotions\":[]},"
                + "\"consumerProtection\":{\"items\":[{\"id\":\"a\"},{\"id\":\"b\"}],\"strength\":\"s\"}}"));
        assertNull(nodes.rateNode);

        PriceViewModel price = new PriceViewModel(component("{}"), nodes);
        assertEquals("9.90", price.price.priceText);
        assertEquals("12", price.extraPrices.get(0).priceText);

        ItemMediaViewModel media = new ItemMediaViewModel(component("{\"heightRatio\":1.5}"), nodes);
        assertEquals("42", media.itemId);
        assertEquals("v2", media.videoUrl);
        assertEquals("t2", media.videoThumbnailUrl);
        assertTrue(media.makeUp);
        assertEquals(1.5, media.heightRatio, 0);

        // with no promotion in the resources the price's are shown
        PromotionViewModel promotion = new PromotionViewModel(component("{}"), nodes);
        assertEquals("2 for 1", promotion.promotionText);

        // without the trade's protection the item's is shown, its rights joined
        ConsumerRightsViewModel rights = new ConsumerRightsViewModel(component("{}"), nodes);
        assertEquals("a,b", rights.rightsText);
        assertEquals("s", rights.strength);
    }

    /** A description block reads its component's mapping when it is made; one with nothing to show is not valid. */
    @Test
    public void descBlocksReadTheirMapping() {
        PicDesc pic = new PicDesc(component("{\"picUrl\":\"p.jpg\",\"size\":{\"width\":0,\"height\":5}}"));
        assertEquals("p.jpg", pic.picUrl);
        assertEquals(1, pic.width);
        assertTrue(pic.isValid());
        assertFalse(new PicDesc(component("{}")).isValid());

        SizeChartViewModel chart = new SizeChartViewModel(component("{\"tableTitle\":\"Sizes\","
                + "\"columnData\":[{\"title\":\"S\",\"rowData\":[\"80\",\"90\"]}]}"));
        assertEquals("Sizes", chart.tableTitle);
        assertEquals("90", chart.columns.get(0).rowData.get(1));
    }

    /** A text block without its optional keys parses, with its switch off and no height. */
    @Test
    public void textBlockWithoutOptionalKeys() {
        TextDesc text = new TextDesc(component("{\"text\":\"Hello\"}"));
        assertEquals("Hello", text.text);
        assertFalse(text.hasDoubleLine);
        assertEquals(0, text.textHeight);
    }
}
