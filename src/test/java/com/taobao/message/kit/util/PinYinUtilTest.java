package com.taobao.message.kit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinYinUtilTest {

    @Test
    public void namesGetTheirPinyinInitialsAndIndexLetter() {
        assertEquals("zhangsan", PinYinUtil.getFullPinyin("张三"));
        assertEquals("zs", PinYinUtil.getSimplePinyin("张三"));
        assertEquals('Z', PinYinUtil.getFirstChar("张三"));
        assertEquals('#', PinYinUtil.getFirstChar("1号"));
    }

    @Test
    public void searchMatchesTextFullPinyinOrInitials() {
        assertTrue(PinYinUtil.pinyinCompare("张三", "zs"));
        assertTrue(PinYinUtil.pinyinCompare("张三", "SAN"));
        assertTrue(PinYinUtil.pinyinCompare("张三", "三"));
        assertFalse(PinYinUtil.pinyinCompare("张三", "li"));
        assertFalse(PinYinUtil.pinyinCompare(null, "zs"));
    }
}
