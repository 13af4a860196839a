package com.taobao.homeai.trade.order.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListResultTest {

    /**
     * An order list page: each section's template url is resolved against the page's global
     * (a placeholder in a longer url becomes its value's text, an unknown one nothing), and the
     * paging comes from its pageMeta.
     */
    @Test
    public void sectionTemplatesResolveAgainstThePagesGlobal() {
        OrderListResult page = new OrderListResult("{\"data\":{\"global\":{\"type\":\"all\","
                + "\"dx\":{\"host\":\"https://dx.m.example\"},\"pageMeta\":{\"pageNo\":2,\"pageSize\":10,\"hasNext\":false}},"
                + "\"sections\":[{\"renderType\":\"dinamicx\",\"template\":{\"name\":\"order_item\",\"version\":3,"
                + "\"url\":\"${dx.host}/order_item.zip?v=${dx.version}\"}}]}}");

        assertTrue(page.isValid());
        assertEquals(2, page.pageNo);
        assertFalse(page.hasNext);
        assertEquals("https://dx.m.example/order_item.zip?v=", page.sections.get(0).template.url);
        assertEquals("order_item", page.sections.get(0).template.name);
    }
}
