package com.taobao.taopai.business.module.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The recording screens' sticker pane and its paster grid. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanesTest {

    private static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        return activity;
    }

    private static <T extends View> T add(FrameLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void stickerPaneOpensLoadingAndShowsItsErrorWhenTheCategoriesDoNotLoad() {
        FragmentActivity activity = host();
        // the pane's views, as the recording screen's layout holds them
        FrameLayout pane = new FrameLayout(activity);
        add(pane, new TabLayout(activity), R.id.tp_tab);
        add(pane, new ViewPager(activity), R.id.tp_vp_paster);
        add(pane, new ImageView(activity), R.id.tp_paster_none);
        FrameLayout error = add(pane, new FrameLayout(activity), R.id.tp_fl_error_flow);
        error.setVisibility(View.GONE);
        add(pane, new View(activity), R.id.tp_record_retry);
        ProgressBar loading = add(pane, new ProgressBar(activity), R.id.tp_vp_pb);
        pane.setVisibility(View.INVISIBLE);
        activity.setContentView(pane);

        PasterPageController stickers = new PasterPageController(pane, 1, new TaopaiParams());
        List<String> closed = new ArrayList<>();
        stickers.setFilterListener(() -> closed.add("closed"));
        stickers.show();
        assertEquals(View.VISIBLE, pane.getVisibility());

        // no material server answers here: the category request fails
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // a tap on the pane's backdrop closes it and tells the panel
        pane.performClick();
        assertEquals(View.INVISIBLE, pane.getVisibility());
        assertEquals(Arrays.asList("closed"), closed);
        stickers.dispose();
    }

    @Test
    public void aTapChoosesADownloadedPasterAndATemplateIsChosenWithoutBeingApplied() {
        FragmentActivity activity = host();
        PasterType type = new PasterType();
        type.name = "热门";
        PasterItemBean hat = paster("11", PasterItemBean.NORMAL_TYPE);
        PasterItemBean template = paster("12", PasterItemBean.TEMPLATE_TYPE);
        PasterItemBean glasses = paster("13", PasterItemBean.NORMAL_TYPE);

        PasterItemAdapter adapter = new PasterItemAdapter(activity, type, new TaopaiParams());
        List<String> applied = new ArrayList<>();
        adapter.setPasterSelectListener((data, pasterType, position) ->
                applied.add((data == null ? "none" : data.tid) + "@" + position + ":" + pasterType.name));
        adapter.setItems(new ArrayList<>(Arrays.asList(hat, template, glasses)));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        grid.getChildAt(0).performClick();
        assertTrue(hat.selected);
        assertEquals(Arrays.asList("11@0:热门"), applied);

        // the template is marked chosen, the hat no longer, and nothing is applied for it
        grid.getChildAt(1).performClick();
        assertTrue(template.selected);
        assertFalse(hat.selected);
        assertEquals(1, applied.size());

        grid.getChildAt(2).performClick();
        assertTrue(glasses.selected);
        assertFalse(template.selected);
        assertEquals("13@2:热门", applied.get(1));

        // the pane's "none" clears the choice
        adapter.clearSelection();
        assertFalse(glasses.selected);
    }

    @Test
    public void aNewListClearsTheChosenPasterWhereItNowStands() {
        FragmentActivity activity = host();
        PasterType type = new PasterType();
        type.name = "热门";
        PasterItemBean hat = paster("11", PasterItemBean.NORMAL_TYPE);
        PasterItemBean glasses = paster("13", PasterItemBean.NORMAL_TYPE);
        PasterItemAdapter adapter = new PasterItemAdapter(activity, type, new TaopaiParams());
        adapter.setItems(new ArrayList<>(Arrays.asList(hat, glasses)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertTrue(glasses.selected);

        // the reloaded list holds the chosen paster first; clearing must reach it there
        PasterItemBean cap = paster("21", PasterItemBean.NORMAL_TYPE);
        adapter.setItems(new ArrayList<>(Arrays.asList(glasses, cap)));
        adapter.clearSelection();
        assertFalse(glasses.selected);
        assertFalse(cap.selected);
    }

    private static PasterItemBean paster(String tid, String type) {
        PasterItemBean item = new PasterItemBean();
        item.tid = tid;
        item.type = type;
        item.status = 1;
        item.coverUrl = "https://img.example/" + tid + ".png";
        return item;
    }
}
