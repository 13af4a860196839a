package com.taobao.homeai.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.liquidue.model.LUEContext;
import com.taobao.homeai.foundation.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.LiquidUeEngine;

@RunWith(RobolectricTestRunner.class)
public class SearchDefaultKeyWordExecutorTest {

    private static final String F = SearchDefaultKeyWordExecutor.FILE_NAME;

    /** Named by class to the engine, the executor flags the search page its event names, or both when none. */
    @Test
    public void theEventFlagsTheSearchPagesThatShowDefaultKeywords() {
        LiquidUeEngine engine = new LiquidUeEngine();
        engine.setProperty("search_keyword", SearchDefaultKeyWordExecutor.class.getName());
        engine.loadStrategies(JSON.parseArray("[{\"group\":\"g\",\"name\":\"s\",\"eventName\":\"enter_search\","
                + "\"executorName\":\"search_keyword\",\"status\":\"running\",\"rules\":[]}]"));
        Map<String, Object> params = new HashMap<>();
        params.put("type", "HomeGroup");
        engine.dispatchEvent(new LUEContext("enter_search", params));
        assertTrue(PreferenceUtils.getBoolean(F, SearchDefaultKeyWordExecutor.SEARCH_HOME_GROUP, false));
        assertFalse(PreferenceUtils.getBoolean(F, SearchDefaultKeyWordExecutor.SEARCH_HOME_RECOMMEND, false));

        engine.dispatchEvent(new LUEContext("enter_search", new HashMap<String, Object>()));
        assertTrue(PreferenceUtils.getBoolean(F, SearchDefaultKeyWordExecutor.SEARCH_HOME_RECOMMEND, false));
    }
}
