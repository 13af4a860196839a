package com.taobao.taopai.business.image.edit.tag;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A picture's tag label as the tag layer shows it: measured to its text, flipped to the dot's
 * other side by a tap on the dot.
 */
@RunWith(RobolectricTestRunner.class)
public class OnionLabelTest {

    private static OnionLabel shown(String text) {
        OnionLabel label = new OnionLabel(RuntimeEnvironment.getApplication(), 12, 800, 1066);
        label.setLabelText(text);
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST);
        label.measure(spec, spec);
        label.layout(100, 100, 100 + label.getMeasuredWidth(), 100 + label.getMeasuredHeight());
        return label;
    }

    /** A tag without a name shows an empty label: the rounded box, line and dot alone. */
    @Test
    public void aTagWithoutANameShowsAnEmptyLabel() {
        OnionLabel label = shown(null);
        assertEquals("", label.getLabelText());
        assertEquals(48 + 31 + 32 + 48, label.getMeasuredWidth());
    }

    /** Tapping the dot twice flips the label to the other side and back to where it stood. */
    @Test
    public void twoTapsOnTheDotBringTheLabelBack() {
        OnionLabel label = shown("沙发");
        tap(label, label.getLeftX());
        assertEquals("right", label.getDirection());
        tap(label, label.getLeftX());
        assertEquals("left", label.getDirection());
        assertEquals(100, label.getLeft());
    }

    private static void tap(View view, float x) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 24, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 24, 0));
    }
}
