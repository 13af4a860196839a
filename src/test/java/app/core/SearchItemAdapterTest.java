package app.core;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchItemAdapterTest {

    /** A further page is reported as the old footer removed and the page's rows inserted. */
    @Test
    public void aFurtherPageIsReportedAsTheFooterRemovedAndItsRowsInserted() {
        SearchItemAdapter adapter = new SearchItemAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(null, Arrays.asList(item(103), item(103), item(106)), false);
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });

        adapter.setItems(null, Arrays.asList(item(103), item(106)), false);

        assertEquals(Arrays.asList("removed 2+1", "inserted 2+2"), events);
        assertEquals(4, adapter.getItemCount());
    }

    private static BaseSearchItem item(int type) {
        BaseSearchItem item = new BaseSearchItem();
        item.type = type;
        return item;
    }
}
