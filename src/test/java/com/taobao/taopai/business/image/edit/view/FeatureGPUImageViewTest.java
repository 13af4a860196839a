package com.taobao.taopai.business.image.edit.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.media.LabelClickCallback;

/**
 * The picture of the image editor's page: a tap on it (no drawing mode on) tells the editor where
 * to put a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureGPUImageViewTest {

    /** A tap asks for a tag at its place; a drag down the picture asks for none. */
    @Test
    public void aTapAsksForATagAndADragDoesNot() {
        FeatureGPUImageView picture = new FeatureGPUImageView(RuntimeEnvironment.getApplication());
        final List<String> tags = new ArrayList<>();
        picture.setClickForLabelCallback(new LabelClickCallback() {
            @Override
            public void onClick(int x, int y) {
                tags.add(x + "," + y);
            }
        });

        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picture, MotionEvent.ACTION_UP, 100, 100);
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picture, MotionEvent.ACTION_MOVE, 100, 300);
        touch(picture, MotionEvent.ACTION_UP, 100, 300);
        assertEquals("[100,100]", tags.toString());
    }

    private static void touch(FeatureGPUImageView view, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
