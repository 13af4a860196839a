package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexOfFunctionTest {

    @Test
    public void anEqualValueIsFoundByItsPosition() {
        Object tabs = JSON.parseArray("[\"home\",\"shop\",3]");
        IndexOfFunction indexOf = new IndexOfFunction();

        assertEquals("1", indexOf.evalWithArgs(new Object[]{tabs, new String("shop")}, null));
        assertEquals("2", indexOf.evalWithArgs(new Object[]{tabs, 3}, null));
        assertNull(indexOf.evalWithArgs(new Object[]{tabs, "mine"}, null));
    }
}
