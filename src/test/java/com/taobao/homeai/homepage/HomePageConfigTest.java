package com.taobao.homeai.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.taobao.homeai.foundation.cache.DataCache;
import com.taobao.homeai.foundation.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageConfigTest {
    @Test
    public void aPendingDataFlagEmptiesTheDataCacheOnceAtInit() {
        DataCache.put("cache_key_comment_cell_json", "{}");
        PreferenceUtils.putBoolean("ihomeHP", HomePageConfig.IS_CLEARN_DATA, true);

        HomePageConfig.initAndClearCaches();

        assertNull(DataCache.get("cache_key_comment_cell_json"));
        assertFalse(PreferenceUtils.getBoolean("ihomeHP", HomePageConfig.IS_CLEARN_DATA, false));

        DataCache.put("cache_key_comment_cell_json", "{}");
        HomePageConfig.initAndClearCaches();
        assertEquals("{}", DataCache.get("cache_key_comment_cell_json"));
    }
}
