package com.taobao.taopai.business.unipublish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.taopai.business.request.location.LocationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location list of the publish screen: row 0 clears the choice, the footer ends it, the chosen row is ticked. */
@RunWith(RobolectricTestRunner.class)
public class LocationAdapterTest {

    @Test
    public void rowsBindTheirLocationAndReportTheTappedOne() {
        LocationInfo park = location("1", "Park", null);
        LocationInfo shop = location("2", "Shop", "West Lake Road 8");
        List<LocationInfo> picked = new ArrayList<>();
        LocationAdapter adapter = new LocationAdapter(picked::add);
        adapter.setLocations(Arrays.asList(park, shop));
        adapter.setShowFooter(true);
        adapter.setSelectedLocation(shop);

        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        assertArrayEquals(new int[]{0, 1, 1, 2}, types);

        LocationAdapter.ItemHolder parkRow = (LocationAdapter.ItemHolder) bind(adapter, 1);
        assertEquals("Park", parkRow.titleView.getText().toString());
        assertEquals(View.GONE, parkRow.descView.getVisibility());
        assertEquals(View.INVISIBLE, parkRow.checkedView.getVisibility());
        LocationAdapter.ItemHolder shopRow = (LocationAdapter.ItemHolder) bind(adapter, 2);
        assertEquals("West Lake Road 8", shopRow.descView.getText().toString());
        assertEquals(View.VISIBLE, shopRow.checkedView.getVisibility());

        bind(adapter, 0).itemView.performClick();
        parkRow.itemView.performClick();
        assertEquals(2, picked.size());
        assertNull(picked.get(0));
        assertSame(park, picked.get(1));
    }

    private static RecyclerView.ViewHolder bind(LocationAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static LocationInfo location(String id, String name, String address) {
        LocationInfo info = new LocationInfo();
        info.id = id;
        info.name = name;
        info.address = address;
        return info;
    }
}
