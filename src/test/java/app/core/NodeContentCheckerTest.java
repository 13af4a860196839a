package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.ContentChecker;

@RunWith(RobolectricTestRunner.class)
public class NodeContentCheckerTest {

    private static NodeBundle nodes(String json) {
        return new NodeBundle(JSON.parseObject(json));
    }

    /** The shop promotion module shows for an item's points only when they are above zero, as both checkers count them. */
    @Test
    public void itemPointsCountAsANumber() {
        NodeBundle points = nodes("{\"item\":{\"itemPoint\":\"120\"}}");
        NodeBundle none = nodes("{\"item\":{\"itemPoint\":\"0\"}}");

        assertEquals(120, points.itemNode.itemPoint);
        assertTrue(new NodeContentChecker().accept("shop_promotion", points));
        assertFalse(new NodeContentChecker().accept("shop_promotion", none));
        assertTrue(new ContentChecker().accept("shop_promotion", points));
        assertFalse(new ContentChecker().accept("shop_promotion", none));
        // a module with no content rule passes; an empty key never does
        assertTrue(new NodeContentChecker().accept("title", none));
        assertFalse(new NodeContentChecker().accept("", points));
    }
}
