package com.taobao.homeai.search.ui.item;

import static org.junit.Assert.assertEquals;

import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.ui.bean.SearchTextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTextItemTest {

    /** A suggestion shows its own text, and tapping it searches for that text. */
    @Test
    public void aTappedSuggestionSearchesItsText() {
        final List<String> searched = new ArrayList<>();
        SearchTextItem item = new SearchTextItem(RuntimeEnvironment.getApplication());
        item.setSearchActionListener(new SearchHelper.SearchActionListener() {
            @Override public void onSearch(String key, String fromKey) { searched.add(key + "/" + fromKey); }
            @Override public void onCancel() { }
            @Override public void onDelete() { }
            @Override public void onSuggest(String newKey) { }
            @Override public void onTabSelected(int position) { }
            @Override public void loadMore() { }
            @Override public String getNameSpace() { return "main_search"; }
        });
        item.bindData(new SearchTextBean("sofa"), 0);

        assertEquals("sofa", item.textView.getText().toString());
        item.textView.performClick();
        assertEquals("[sofa/text]", searched.toString());
    }
}
