package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.external.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageConfigManager;

/**
 * The image editor's tool panel, shown as the editor shows it: the image config decides which
 * tools show, and a tool or close reaches the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomEditPanelFragmentTest {

    @After
    public void resetConfig() {
        ImageConfigManager.getInstance().setConfig(null);
    }

    @Test
    public void theConfigPicksTheToolsAndAToolReachesTheEditor() {
        // as the editor's start sets it: edits and cutting on, mosaic on
        ImageConfigManager.getInstance().setConfig(new Config.Builder().setEnableEdit(true).setEnableCut(true).setEnableMosaic(true).build());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        BottomEditPanelFragment panel = new BottomEditPanelFragment();
        final List<String> calls = new ArrayList<>();
        panel.setOnPanelClickListener(new BottomEditPanelFragment.OnPanelClickListener() {
            @Override
            public void onPanelItemClick(BottomEditPanelFragment.Type type) {
                calls.add(type.name());
            }
        });
        panel.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("close");
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        View view = panel.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.cut).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mosaic).getVisibility());
        // no setting of this config turns the pen on
        assertEquals(View.GONE, view.findViewById(R.id.pen).getVisibility());
        view.findViewById(R.id.cut).performClick();
        view.findViewById(R.id.mosaic).performClick();
        view.findViewById(R.id.close).performClick();
        assertEquals("[CUT, MOSAIC, close]", calls.toString());
    }
}
