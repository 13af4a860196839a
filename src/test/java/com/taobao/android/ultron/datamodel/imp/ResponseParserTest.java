package com.taobao.android.ultron.datamodel.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.common.model.IDMComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private static final String ANSWER = "{\"data\":{\"reload\":\"true\",\"endpoint\":{\"protocolVersion\":\"3.0\"},"
            + "\"hierarchy\":{\"root\":\"order_1\",\"structure\":{\"order_1\":[\"address_1\",\"bundle_1\"],\"bundle_1\":[\"item_1\",\"item_2\"]}},"
            + "\"data\":{\"order_1\":{\"tag\":\"order\"},\"address_1\":{\"tag\":\"address\",\"status\":\"hidden\"},"
            + "\"bundle_1\":{\"tag\":\"bundle\"},\"item_1\":{\"tag\":\"item\",\"events\":{\"itemClick\":[{\"type\":\"openUrl\",\"fields\":{\"url\":\"u\"}}]}},"
            + "\"item_2\":{\"tag\":\"item\"}}}}";

    @Test
    public void anAnswersLeavesInTreeOrderAreTheComponentsToRender() {
        DataModel model = new DataModel(false);
        ResponseParser parser = new ResponseParser(model);
        parser.parseData(JSON.parseObject(ANSWER));

        assertTrue(parser.isParsed());
        assertEquals("3.0", parser.getParams().get("protocolVersion"));
        assertEquals(true, parser.getParams().get("reload"));
        List<IDMComponent> components = model.getComponents();
        assertEquals(3, components.size());
        assertEquals("address_1", components.get(0).getKey());
        assertEquals(0, components.get(0).getStatus());
        assertEquals("item_2", components.get(2).getKey());
        // the inner block holds its leaves; events are read by key
        assertEquals(2, model.getComponentMap().get("bundle_1").getChildren().size());
        assertSame(model.getComponentMap().get("bundle_1"), model.getComponentMap().get("item_1").getParent());
        assertEquals("openUrl", components.get(1).getEventMap().get("itemClick").get(0).getType());
    }

    @Test
    public void anAnswerWithoutItsTreeIsNotParsed() {
        DataModel model = new DataModel(false);
        ResponseParser parser = new ResponseParser(model);
        parser.parseData(JSON.parseObject("{\"data\":{\"data\":{\"order_1\":{\"tag\":\"order\"}}}}"));

        assertFalse(parser.isParsed());
        assertEquals(null, model.getComponents());
    }
}
