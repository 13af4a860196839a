package app.media;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.SearchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search result list's load-more rule: the next page is asked for once the list rests at its end. */
@RunWith(RobolectricTestRunner.class)
public class ScrollListenerTest {

    private RecyclerView list;
    private InfiniteScrollAdapter adapter;
    private ScrollListener scrollListener;
    private int pagesAsked;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        list = new RecyclerView(context);
        SafeStaggeredLayoutManager layoutManager = new SafeStaggeredLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        adapter = new InfiniteScrollAdapter(context);
        adapter.listener = new Listener();
        list.setAdapter(adapter);
        scrollListener = new ScrollListener(adapter, layoutManager);
        list.addOnScrollListener(scrollListener);
    }

    private void showPage(int page, int rows, boolean hasMore) {
        adapter.addResults(rows(rows), hasMore, page);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        scrollListener.onScrolled(list, 0, 0);
    }

    @Test
    public void restingAtTheEndAsksForTheNextPageOnceUntilItComes() {
        showPage(1, 3, true);
        assertEquals(3, adapter.lastVisiblePosition); // three rows and the load row are on screen

        scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, pagesAsked);

        showPage(2, 2, true);
        scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, pagesAsked);
    }

    @Test
    public void noPageIsAskedForAfterTheLastOrBeforeTheEnd() {
        showPage(1, 3, false);
        scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, pagesAsked);

        showPage(1, 3, true);
        adapter.lastVisiblePosition = 1; // the list rests before its end
        scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(0, pagesAsked);
    }

    private static List<BaseSearchBean> rows(int count) {
        List<BaseSearchBean> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(new BaseSearchBean() {
                @Override
                public int getSpanType() {
                    return 100; // a row without an item of its own
                }
            });
        }
        return rows;
    }

    private class Listener implements SearchHelper.SearchActionListener {
        @Override public void onSearch(String key, String fromKey) { }
        @Override public void onCancel() { }
        @Override public void onDelete() { }
        @Override public void onSuggest(String newKey) { }
        @Override public void onTabSelected(int position) { }
        @Override public void loadMore() { pagesAsked++; }
        @Override public String getNameSpace() { return "test"; }
    }
}
