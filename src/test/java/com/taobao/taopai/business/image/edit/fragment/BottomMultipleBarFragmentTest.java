package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.external.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.core.ImageConfigManager;

/**
 * The image editor's bottom bar, shown as the editor shows it (with the editor's params as its
 * arguments): the config's tabs show, the sticker panel the editor asks for opens, and a tab
 * switches to its panel.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMultipleBarFragmentTest {

    @After
    public void resetConfig() {
        ImageConfigManager.getInstance().setConfig(null);
    }

    @Test
    public void theConfigsTabsShowAndEachOpensItsPanel() {
        ImageConfigManager.getInstance().setConfig(new Config.Builder().setEnableFilter(true).setEnableSticker(true).build());
        ActivityController<BottomFilterFragmentTest.Editor> controller = Robolectric.buildActivity(BottomFilterFragmentTest.Editor.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        BottomFilterFragmentTest.Editor editor = controller.setup().get();
        BottomMultipleBarFragment bar = new BottomMultipleBarFragment();
        Bundle args = new Bundle();
        args.putSerializable("pissaro_taopai_param", new TaopaiParams());
        bar.setArguments(args);
        bar.setShowFlag(BottomMultipleBarFragment.FLAG_STICKER);
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        ShadowLooper.idleMainLooper();

        View view = bar.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.filter).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.sticker).getVisibility());
        // editing is off in this config
        assertEquals(View.GONE, view.findViewById(R.id.edit).getVisibility());
        assertTrue(bar.getPasterFragment().isVisible());
        assertFalse(bar.getFilterFragment().isAdded());

        view.findViewById(R.id.filter).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getFilterFragment().isVisible());
        assertFalse(bar.getPasterFragment().isVisible());
    }
}
