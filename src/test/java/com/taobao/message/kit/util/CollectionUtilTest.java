package com.taobao.message.kit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionUtilTest {

    @Test
    public void mergeOverlaysNewEntriesAndCloneKeepsNull() {
        Map<String, Object> old = new HashMap<>();
        old.put("a", 1);
        old.put("b", 2);
        Map<String, Object> fresh = new HashMap<>();
        fresh.put("b", 3);

        Map<String, Object> merged = CollectionUtil.mapMerge(old, fresh);
        assertEquals(1, merged.get("a"));
        assertEquals(3, merged.get("b"));
        assertEquals(2, old.get("b"));
        assertEquals(fresh, CollectionUtil.mapMerge(null, fresh));
        assertNull(CollectionUtil.mapClone(null));
    }
}
