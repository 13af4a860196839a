package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.taopai.business.image.util.PasterGroupLoader;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The image editor's sticker panel, shown as the editor shows it, and the order its groups come in.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomPasterFragmentTest {

    @Test
    public void thePanelShowsItsPagerAndGroupStripAndClosesThroughTheEditor() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        BottomPasterFragment panel = new BottomPasterFragment();
        Bundle args = new Bundle();
        args.putSerializable("pissaro_taopai_param", new TaopaiParams());
        panel.setArguments(args);
        final List<String> calls = new ArrayList<>();
        panel.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("close");
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        ShadowLooper.idleMainLooper();

        View view = panel.getView();
        assertNotNull(view.findViewById(R.id.paster_viewpager));
        // no sticker server here: the failed request gives no groups, so no pages
        assertEquals(0, ((ViewPager) view.findViewById(R.id.paster_viewpager)).getAdapter().getCount());
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.sticker_group)).getAdapter().getItemCount());
        view.findViewById(R.id.close).performClick();
        assertEquals("[close]", calls.toString());
    }

    @Test
    public void groupsComeInTheTypesOrderOnceEveryTypeHasAnswered() {
        PasterGroupLoader loader = new PasterGroupLoader(Robolectric.setupActivity(AppCompatActivity.class), new TaopaiParams());
        MaterialType first = type("first");
        MaterialType second = type("second");
        List<MaterialType> types = Arrays.asList(first, second);
        Map<MaterialType, PasterGroup> groups = new LinkedHashMap<>();
        groups.put(first, new PasterGroup());
        groups.put(second, new PasterGroup());
        final List<String> loaded = new ArrayList<>();
        PasterGroupLoader.PasterGroupCallback callback = new PasterGroupLoader.PasterGroupCallback() {
            @Override
            public void onPasterGroupsLoaded(List<PasterGroup> pasterGroups) {
                for (PasterGroup group : pasterGroups) {
                    loaded.add(group.getName() + " " + group.getList().size());
                }
            }
        };

        PasterGroupLoader.onMaterialDataLoaded(loader, second, groups, types, callback, data(2), null);
        assertEquals(0, loaded.size());
        // a type that answers without items is not counted
        PasterGroupLoader.onMaterialDataLoaded(loader, first, groups, types, callback, new PasterData(null, (List<PasterItemBean>) null), null);
        assertEquals(0, loaded.size());
        PasterGroupLoader.onMaterialDataLoaded(loader, first, groups, types, callback, data(1), null);
        assertEquals("[first 1, second 2]", loaded.toString());
    }

    private static MaterialType type(String name) {
        MaterialType type = new MaterialType();
        type.name = name;
        return type;
    }

    private static PasterData data(int count) {
        List<PasterItemBean> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PasterItemBean item = new PasterItemBean();
            item.coverUrl = "http://example.invalid/cover" + i + ".png";
            items.add(item);
        }
        return new PasterData(null, items);
    }
}
