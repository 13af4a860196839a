package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The image editor's mosaic panel, shown as the editor shows it: the brush starts at its middle
 * size, a picked size gives its brush width, and undo and confirm reach the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMosaicFragmentTest {

    @Test
    public void theSizesGiveBrushWidthsAndUndoAndConfirmReachTheEditor() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        BottomMosaicFragment panel = new BottomMosaicFragment();
        final List<String> calls = new ArrayList<>();
        panel.setMosaicCallback(new BottomMosaicFragment.MosaicCallback() {
            @Override
            public void onUndo() {
                calls.add("undo");
            }

            @Override
            public void onSizeSelected(int size) {
                calls.add("size " + size);
            }
        });
        panel.setOnBottomClickListener(new BottomColorFragment.BottomActionListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        ViewGroup sizes = panel.getView().findViewById(R.id.size_selector);
        // the selector's circle moves from where it was first drawn
        sizes.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        sizes.getChildAt(0).performClick();
        panel.getView().findViewById(R.id.undo).performClick();
        panel.getView().findViewById(R.id.confirm).performClick();
        assertEquals("[size 68, size 48, undo, confirm]", calls.toString());
    }
}
