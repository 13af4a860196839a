package com.taobao.taopai.business.beautyfilter;

import static org.junit.Assert.assertEquals;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The filter manager: a load started for a panel with no list yet fills the list it hands out. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFilterManager2Test {

    private static PasterItemBean item(String tid, String name) {
        PasterItemBean item = new PasterItemBean();
        item.tid = tid;
        item.name = name;
        return item;
    }

    @Test
    public void loadedFiltersFollowTheNoFilterEntryAtTheirPlaces() {
        BeautyFilterManager2 manager = new BeautyFilterManager2(RuntimeEnvironment.getApplication(),
                DataService.newInstance(), null, 0, -1L, "", "");
        manager.setFilters(null);
        manager.onFiltersLoaded(new PasterData(new PasterType(), Arrays.asList(item("1", "warm"), item("2", "cold"))), null);
        ArrayList<FilterRes1> filters = manager.getFilters();
        assertEquals(3, filters.size());
        assertEquals("cold", filters.get(2).name);
        assertEquals(2, filters.get(2).filterIndex);
    }
}
