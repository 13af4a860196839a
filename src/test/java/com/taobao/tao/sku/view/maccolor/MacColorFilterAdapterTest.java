package com.taobao.tao.sku.view.maccolor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.model.ColorSeriesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MacColorFilterAdapterTest {

    private static ColorSeriesModel series(String name, int count) {
        ColorSeriesModel model = new ColorSeriesModel();
        model.colorSeriesName = name;
        model.colorSeriesCount = count;
        return model;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void showsEachSeriesWithItsCountAndMovesTheMarkToTheSeriesChosen() {
        List<ColorSeriesModel> all = new ArrayList<>();
        all.add(series("Reds", 3));
        all.add(series("Nudes", 5));
        final List<String> chosen = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MacColorFilterAdapter adapter = new MacColorFilterAdapter(activity, all);
        adapter.setSeriesClickListener(new MacColorFilterAdapter.OnSeriesClickListener() {
            @Override
            public void onSeriesClick(String series) {
                chosen.add(series);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);

        assertEquals(2, list.getChildCount());
        assertEquals("Reds(3)", ((TextView) list.getChildAt(0).findViewById(R.id.color_series_name)).getText().toString());
        assertEquals("Nudes(5)", ((TextView) list.getChildAt(1).findViewById(R.id.color_series_name)).getText().toString());

        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        layout(list);
        assertEquals(1, chosen.size());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_icon).getVisibility());

        list.getChildAt(0).performClick();
        layout(list);
        assertEquals("Reds", chosen.get(1));
        assertEquals(true, all.get(0).isSelected);
        assertEquals(false, all.get(1).isSelected);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.check_icon).getVisibility());
    }

    @Test
    public void aShorterListAfterAChoiceTakesANewChoice() {
        List<ColorSeriesModel> all = new ArrayList<>();
        all.add(series("Reds", 3));
        all.add(series("Nudes", 5));
        final List<String> chosen = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MacColorFilterAdapter adapter = new MacColorFilterAdapter(activity, all);
        adapter.setSeriesClickListener(new MacColorFilterAdapter.OnSeriesClickListener() {
            @Override
            public void onSeriesClick(String series) {
                chosen.add(series);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        list.getChildAt(1).performClick();

        List<ColorSeriesModel> golds = new ArrayList<>();
        golds.add(series("Golds", 2));
        adapter.setDataList(golds);
        adapter.notifyDataSetChanged();
        layout(list);
        list.getChildAt(0).performClick();
        assertEquals("Golds", chosen.get(1));
        assertEquals(true, golds.get(0).isSelected);
    }
}
