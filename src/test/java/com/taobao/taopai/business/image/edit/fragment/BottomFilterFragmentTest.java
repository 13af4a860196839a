package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.BusinessComponentImpl;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The image editor's filter panel, shown as the editor shows it: its filters come from the
 * editor's business component, a picked filter reaches the editor, and close does.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomFilterFragmentTest {

    /** The editor as its fragments see it: the business component it builds on its session, handed out by type. */
    public static class Editor extends AppCompatActivity implements ObjectLocator<Object> {
        BusinessComponent component;

        @Override
        public <T> T locate(Object key, Class<T> type) {
            if (component == null) {
                component = BusinessComponentImpl.builder().bindActivity(this).bindParams(new TaopaiParams()).bindSession(SessionFactory.create(this, null).getSession()).build();
            }
            return BusinessComponent.class == type ? type.cast(component) : null;
        }
    }

    @Test
    public void theFiltersComeFromTheEditorAndAPickedOneGoesBack() {
        ActivityController<Editor> controller = Robolectric.buildActivity(Editor.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Editor editor = controller.setup().get();
        BottomFilterFragment panel = new BottomFilterFragment();
        final List<String> calls = new ArrayList<>();
        panel.setOnFilterChangedListener(new BottomFilterFragment.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(FilterRes1 filterRes1, int which) {
                calls.add(filterRes1.name + " " + which);
            }
        });
        panel.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("close");
            }
        });
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = panel.getView().findViewById(R.id.list);
        String none = editor.getString(R.string.taopai_null_filter_name);
        // no filter server here: the list holds the "no filter" entry the manager starts with
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, panel.getIndexByName(none));
        // a downloaded filter as the manager lists it once its filters load
        FilterRes1 warm = new FilterRes1();
        warm.name = "warm";
        warm.tid = "1";
        warm.status = 1;
        panel.filterManager.getFilters().add(warm);
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.getChildAt(1).findViewById(R.id.filter_imageview).performClick();
        panel.getView().findViewById(R.id.close).performClick();
        assertEquals("[warm 1, close]", calls.toString());
        assertEquals(1, panel.getIndexByName("warm"));
    }

    /** A page's filter position just past the list (the list holds one filter) is ignored, not selected. */
    @Test
    public void aFilterPositionPastTheListIsIgnored() {
        ActivityController<Editor> controller = Robolectric.buildActivity(Editor.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Editor editor = controller.setup().get();
        BottomFilterFragment panel = new BottomFilterFragment();
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        ShadowLooper.idleMainLooper();
        FilterRes1 warm = new FilterRes1();
        warm.name = "warm";

        panel.setSelected(warm, 1);
        assertFalse(warm.choosed);
    }
}
