package com.taobao.message.ui.viewtpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taobao.message.ctl.BaseController;
import com.taobao.message.group.model.SearchBaseDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTemplateTest {

    private static SearchBaseDataObject contact(String name, String nick) {
        SearchBaseDataObject item = new SearchBaseDataObject();
        item.setSearchName(name);
        item.setSearchNickName(nick);
        return item;
    }

    @Test
    public void typingSearchesEachOfTheControllersListsByNameOrNickIgnoringCase() {
        final SearchBaseDataObject alice = contact("Alice", null);
        final SearchBaseDataObject bob = contact("Bob", "ali88");
        final SearchBaseDataObject carol = contact("Carol", "c");
        BaseController<Object> controller = new BaseController<Object>() {
            @Override
            public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {
                ConcurrentHashMap<String, List<Object>> map = new ConcurrentHashMap<>();
                map.put("0", new ArrayList<Object>(Arrays.asList(alice, carol)));
                map.put("1", new ArrayList<Object>(Arrays.asList(bob, "not searchable")));
                return map;
            }

            @Override
            public String getProviderType() {
                return "test";
            }

            @Override
            public List<Object> setDefaultData() {
                return new ArrayList<>();
            }
        };
        final List<ConcurrentHashMap<String, List<Object>>> results = new ArrayList<>();
        SearchViewTemplate view = new SearchViewTemplate(RuntimeEnvironment.getApplication());
        view.setControllerNew(controller);
        view.setTextSearchListener(new SearchViewTemplate.TextSearchListener<Object>() {
            @Override
            public void onSearchCompleted(ConcurrentHashMap<String, List<Object>> searchResultMap) {
                results.add(searchResultMap);
            }
        });

        EditText input = view.getEditText();
        input.setText("ALI");

        assertEquals(1, results.size());
        assertEquals(Arrays.<Object>asList(alice), results.get(0).get("0"));
        assertEquals(Arrays.<Object>asList(bob), results.get(0).get("1"));

        input.setText("");
        assertEquals("an empty input is no search", 1, results.size());
        input.setText("zzz");
        assertTrue(results.get(1).get("0").isEmpty());
        assertTrue(results.get(1).get("1").isEmpty());
    }
}
