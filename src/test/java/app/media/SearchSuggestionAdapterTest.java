package app.media;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.widget.FrameLayout;

import com.taobao.homeai.search.ui.bean.SearchSuggestionBean;
import com.taobao.homeai.search.ui.span.SearchNormalStyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionAdapterTest {

    /** Each place the typed keyword appears in a suggestion is highlighted, not only the last. */
    @Test
    public void everyOccurrenceOfTheKeywordIsHighlighted() {
        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(RuntimeEnvironment.getApplication());
        SearchSuggestionBean bean = new SearchSuggestionBean();
        bean.keyword = "sofa and sofa bed";
        adapter.setKeyword("sofa");
        adapter.setSuggestions(Collections.singletonList(bean));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);

        Spanned title = (Spanned) ((SearchSuggestionAdapter.TextSuggestionHolder) holder).titleView.getText();
        SearchNormalStyleSpan[] spans = title.getSpans(0, title.length(), SearchNormalStyleSpan.class);
        assertEquals(2, spans.length);
    }
}
