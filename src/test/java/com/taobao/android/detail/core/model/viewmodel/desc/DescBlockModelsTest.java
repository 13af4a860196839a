package com.taobao.android.detail.core.model.viewmodel.desc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DescBlockModelsTest {

    private static ComponentModel component(String key, String mapping) {
        ComponentModel model = new ComponentModel();
        model.key = key;
        model.mapping = JSON.parseObject(mapping);
        return model;
    }

    /** A description block reads its fields from its component's mapping when it is made. */
    @Test
    public void blocksReadTheirMapping() {
        ActivityPicInfo pic = new ActivityPicInfo(component("desc_pic_jumper",
                "{\"actPicUrl\":\"https://img.example/a.png\",\"jumpUrl\":\"ihome://x\",\"widthRatio\":\"16\",\"heightRatio\":\"9\"}"));
        assertEquals("https://img.example/a.png", pic.actPicUrl);
        assertEquals("ihome://x", pic.jumpUrl);
        assertEquals("9", pic.heightRatio);

        PathPositionInfo sku = new PathPositionInfo(component("desc_sku_bar",
                "{\"path\":\"p\",\"name\":\"n\",\"position\":{\"x\":0.25}}"));
        assertEquals("n", sku.name);
        assertEquals(0.25f, sku.x, 0f);
        // a missing coordinate reads as 0
        assertEquals(0f, sku.y, 0f);

        // missing fields stay null, and these blocks never count as empty
        TitlePicInfo titled = new TitlePicInfo(component("desc_pic_with_title", "{\"title\":\"t\"}"));
        assertEquals("t", titled.title);
        assertNull(titled.picUrl);
        assertFalse(titled.isEmpty());
        assertFalse(new ActivityPicInfo(component("desc_pic_jumper", "{}")).isEmpty());
    }

    /** Without a mapping nothing is read. */
    @Test
    public void noMappingLeavesTheFieldsUnset() {
        PathPositionInfo sku = new PathPositionInfo(new ComponentModel());
        assertNull(sku.path);
        assertEquals(0f, sku.x, 0f);
    }
}
