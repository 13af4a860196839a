package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.media.ImagePickerLauncher;

/**
 * The image editor's bottom bar, shown as the editor shows it: the image config that the picker's
 * launch stores switches its buttons on, and a tap reports the button's kind.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomAdsorbFragmentTest {

    @Test
    public void theLaunchedConfigSwitchesTheButtonsAndATapReportsItsKind() {
        TaopaiParams params = new TaopaiParams();
        params.bizScene = "social";
        params.enableImageFilter = false;
        params.enableImageSticker = true;
        params.enableImageEdit = false;
        params.enableImageTag = true;
        ImagePickerLauncher.launch(params, 3);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        BottomAdsorbFragment bar = new BottomAdsorbFragment();
        final int[] picked = new int[1];
        bar.setOnBottomClickListener(type -> picked[0] = type);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();

        View view = bar.getView();
        assertEquals(View.GONE, view.findViewById(R.id.bottom_filter).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_sticker).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bottom_edit).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_tag).getVisibility());
        view.findViewById(R.id.bottom_sticker).performClick();
        assertEquals(BottomAdsorbFragment.TYPE_STICKER, picked[0]);
    }
}
