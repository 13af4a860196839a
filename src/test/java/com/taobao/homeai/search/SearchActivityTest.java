package com.taobao.homeai.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.ui.SearchActivity;
import com.taobao.homeai.search.view.SearchEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.media.SearchHistoryStore;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static Intent link(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SearchActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        return link;
    }

    @Test
    public void theSearchWidgetsLinkOpensTheHomePane() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                link("ihome://m.ihome.com/searchHome")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.se_search) instanceof SearchEditText);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentViewPager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_suggestion).getVisibility());
    }

    @Test
    public void aTagsResultLinkSearchesItsKeywordAtOnceAndKeepsItInTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                link("app://m.app.example/searchHomeResult?keyword=sofa")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentViewPager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
        assertEquals("sofa", ((SearchEditText) activity.findViewById(R.id.se_search)).etSearch.getText().toString());
        List<HotWord> history = SearchHistoryStore.getInstance().getHotWords(activity.getNameSpace());
        assertEquals("sofa", history.get(0).getText());
    }
}
