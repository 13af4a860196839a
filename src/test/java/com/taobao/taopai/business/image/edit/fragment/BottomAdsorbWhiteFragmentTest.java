package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.ImagePickerLauncher;

/**
 * The image editor's white bottom bar (no file shows it; shown in a plain activity as the editor
 * shows its twin): the launched config switches its buttons on, the goods and cut buttons among
 * them, and a tap reports the button's kind.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomAdsorbWhiteFragmentTest {

    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theLaunchedConfigSwitchesTheButtonsAndATapReportsItsKind() {
        TaopaiParams params = new TaopaiParams();
        params.bizScene = "social";
        params.enableImageFilter = true;
        params.enableImageSticker = false;
        params.enableImageGoods = true;
        params.enableImageCut = true;
        ImagePickerLauncher.launch(params, 3);

        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        BottomAdsorbWhiteFragment bar = new BottomAdsorbWhiteFragment();
        final List<Integer> picked = new ArrayList<>();
        bar.setOnBottomClickListener(picked::add);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();

        View view = bar.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_filter).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bottom_sticker).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_goods).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_cut).getVisibility());
        view.findViewById(R.id.bottom_filter).performClick();
        view.findViewById(R.id.bottom_goods).performClick();
        view.findViewById(R.id.bottom_cut).performClick();
        assertEquals(Arrays.asList(BottomAdsorbWhiteFragment.TYPE_FILTER, BottomAdsorbWhiteFragment.TYPE_GOODS,
                BottomAdsorbWhiteFragment.TYPE_CUT), picked);
    }
}
