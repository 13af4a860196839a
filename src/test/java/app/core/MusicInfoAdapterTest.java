package app.core;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicInfoAdapterTest {

    /** A second page of two songs after a first of one is reported as two rows inserted after it. */
    @Test
    public void aFurtherPageIsReportedAsRowsInsertedAfterTheList() {
        MusicInfoAdapter adapter = new MusicInfoAdapter(null, MusicInfoAdapter.MODE_PRIMARY);
        adapter.setMusicList(Arrays.asList(new MusicInfo()));
        final List<String> inserts = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserts.add(positionStart + "+" + itemCount);
            }
        });

        adapter.addMusics(Arrays.asList(new MusicInfo(), new MusicInfo()));

        assertEquals(Arrays.asList("1+2"), inserts);
    }
}
