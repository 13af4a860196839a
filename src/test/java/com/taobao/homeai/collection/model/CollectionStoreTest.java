package com.taobao.homeai.collection.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionStoreTest {

    /** A post taken out of the collection, named by its cell's key (type:id), leaves the stored list. */
    @Test
    public void anUncollectedPostLeavesTheStoredList() {
        CollectionStore.getInstance().replaceJsonArray(
                JSON.parseArray("[{\"type\":\"content\",\"id\":\"5\"},{\"type\":\"content\",\"id\":\"6\"}]"));

        CollectionStore.getInstance().removeJsonItem("content:5");
        JSONArray stored = CollectionStore.getInstance().getJsonArrays().get(0);
        assertEquals(1, stored.size());
        assertEquals("6", stored.getJSONObject(0).getString("id"));
    }
}
