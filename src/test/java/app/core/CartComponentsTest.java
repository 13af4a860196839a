package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.media.ActionsComponent;
import app.media.BizDataComponent;
import app.media.CartComponentMerger;
import app.media.EditableCartBizComponent;

@RunWith(RobolectricTestRunner.class)
public class CartComponentsTest {

    @Test
    public void aComponentReadsItsFieldsAndRefusesJsonWithoutThem() {
        ActionsComponent actions = new ActionsComponent(JSON.parseObject(
                "{\"tag\":\"actions\",\"id\":\"7\",\"fields\":{\"multiAction\":true,\"operate\":[\"delete\",\"addFavor\"]}}"), null);
        assertTrue(actions.isMultiAction());
        assertEquals(Arrays.asList("delete", "addFavor"), actions.getOperates());
        assertEquals("actions_7", actions.getComponentId());
        try {
            new ActionsComponent(JSON.parseObject("{\"tag\":\"actions\"}"), CartFrom.DEFAULT_CLIENT);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anEditableItemKeepsItsEditModeUnderItsItemsId() {
        EditableItemComponent item = new EditableItemComponent(CartFrom.DEFAULT_CLIENT);
        item.setBiz(new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"42\",\"fields\":{}}"), CartFrom.DEFAULT_CLIENT));
        assertEquals("42", item.getStateKey());
        item.onEditModeChanged(EditMode.EDIT);

        EditableItemComponent restored = new EditableItemComponent(CartFrom.DEFAULT_CLIENT);
        restored.restoreState(item.saveState());
        assertEquals(EditMode.EDIT, restored.getEditMode());
    }

    @Test
    public void aBundlesShopAndPromotionFoldIntoItsHeaderAndTrailer() {
        CartFrom from = CartFrom.DEFAULT_CLIENT;
        ShopComponent shop = new ShopComponent(JSON.parseObject("{\"tag\":\"shop\",\"id\":\"1\",\"fields\":{}}"), from);
        CartItem item = new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"2\",\"fields\":{}}"), from);
        PromotionComponent promotion = new PromotionComponent(JSON.parseObject("{\"tag\":\"promotion\",\"id\":\"3\",\"fields\":{}}"), from);

        List<Component> merged = new CartComponentMerger().process(Arrays.<Component>asList(shop, item, promotion), from);

        assertEquals(3, merged.size());
        assertEquals(shop, ((EditableCartBizComponent) merged.get(0)).getBizInfo());
        assertEquals(item, merged.get(1));
        BizDataComponent trailer = (BizDataComponent) merged.get(2);
        assertEquals(shop, trailer.getShopBiz());
        assertEquals(promotion, trailer.getItemBiz());
    }
}
