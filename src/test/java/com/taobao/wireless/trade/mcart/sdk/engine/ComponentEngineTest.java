package com.taobao.wireless.trade.mcart.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentEngineTest {

    private static final String ANSWER = "{"
            + "\"data\":{"
            + "\"bundle_b1\":{\"tag\":\"bundle\",\"id\":\"b1\",\"fields\":{}},"
            + "\"group_g1\":{\"tag\":\"group\",\"id\":\"g1\",\"fields\":{}},"
            + "\"item_i1\":{\"tag\":\"item\",\"id\":\"i1\",\"fields\":{\"checked\":true}},"
            + "\"item_i2\":{\"tag\":\"item\",\"id\":\"i2\",\"fields\":{\"checked\":false}},"
            + "\"group_invalid\":{\"tag\":\"group\",\"id\":\"invalid\",\"fields\":{}},"
            + "\"item_i3\":{\"tag\":\"item\",\"id\":\"i3\",\"fields\":{\"checked\":true}},"
            + "\"footer_f\":{\"tag\":\"footer\",\"id\":\"f\",\"fields\":{}}},"
            + "\"hierarchy\":{\"root\":\"bundle_b1\",\"structure\":{"
            + "\"bundle_b1\":[\"group_g1\",\"group_invalid\",\"footer_f\"],"
            + "\"group_g1\":[\"item_i1\",\"item_i2\"],\"group_invalid\":[\"item_i3\"]}},"
            + "\"controlParas\":{\"divisionCode\":\"330100\"}}";

    private static List<String> ids(List<? extends Component> components) {
        List<String> ids = new ArrayList<>();
        for (Component c : components) {
            ids.add(c.getComponentId());
        }
        return ids;
    }

    @Test
    public void anAnswerIsParsedIntoItsTreeInOrderAndItsSectionsAreKept() {
        CartEngine engine = CartEngine.getInstance(CartFrom.TMALL_CLIENT);
        final List<String> told = new ArrayList<>();
        engine.getDataSource().addListener("controlParas", new ParamListener() {
            @Override
            public void onParams(String key, JSONObject params) {
                told.add(key + "=" + params.getString("divisionCode"));
            }
        });

        List<Component> components = engine.getDataSource().parse(JSON.parseObject(ANSWER));

        assertEquals(java.util.Arrays.asList("bundle_b1", "group_g1", "item_i1", "item_i2", "group_invalid",
                "item_i3", "footer_f"), ids(components));
        assertTrue(components.get(0) instanceof BundleComponent);
        assertTrue(components.get(1) instanceof GroupComponent);
        assertSame(components, engine.getCartHelper().getComponents());
        assertEquals("330100", engine.getCartHelper().getExtra().getString("divisionCode"));
        assertEquals(java.util.Collections.singletonList("controlParas=330100"), told);

        assertEquals(java.util.Arrays.asList("item_i1", "item_i2"), ids(engine.getDataSource().getGroupItems("group_g1")));
        assertEquals(java.util.Arrays.asList("item_i1", "item_i2", "item_i3"),
                ids(engine.getDataSource().getBundleItems("bundle_b1")));
        assertNull(engine.getDataSource().getGroupItems("item_i1"));
        // the checked item in the group of items no longer sold is not available
        assertEquals(java.util.Collections.singletonList("item_i1"),
                ids(engine.getDataSource().getCheckedAvailableItems()));
        assertEquals(6, engine.getDataSource().categorize().getSecondComponents().size());
        assertEquals(java.util.Collections.singletonList("footer_f"),
                ids(engine.getDataSource().categorize().getThirdComponents()));
    }

    @Test
    public void aLaterAnswerUpdatesTheComponentsItKeepsAndDropsTheOthers() {
        CartEngine engine = CartEngine.getInstance(CartFrom.TSM_NATIVE_TMALL);
        List<Component> first = engine.getDataSource().parse(JSON.parseObject(ANSWER));
        CartItem i1 = (CartItem) first.get(2);

        List<Component> second = engine.getDataSource().parse(JSON.parseObject("{"
                + "\"data\":{\"item_i1\":{\"tag\":\"item\",\"id\":\"i1\",\"fields\":{\"checked\":false}}},"
                + "\"hierarchy\":{\"root\":\"bundle_b1\",\"structure\":{"
                + "\"bundle_b1\":[\"group_g1\"],\"group_g1\":[\"item_i1\"]}}}"));

        assertEquals(java.util.Arrays.asList("bundle_b1", "group_g1", "item_i1"), ids(second));
        assertSame(i1, second.get(2));
        assertEquals(false, i1.isChecked());
        assertNull(engine.getCartHelper().getComponentMap().get("item_i2"));
        assertNull(engine.getCartHelper().getData().get("footer_f"));
    }
}
