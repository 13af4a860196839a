package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.taobao.tools.looker.core.LogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogAdapterTest {

    /** Two new logs on an empty list are reported as two rows inserted from the top. */
    @Test
    public void twoNewLogsAreReportedAsTwoInsertedRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogAdapter adapter = new LogAdapter(activity);
        final List<String> inserts = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserts.add(positionStart + "+" + itemCount);
            }
        });

        adapter.setLogs(Arrays.asList(new LogBean("mtop", "Home", "request", "a"),
                new LogBean("mtop", "Home", "response", "b")));

        assertEquals(Arrays.asList("0+2"), inserts);
    }
}
