package com.taobao.android.detail.core.detail.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemToastTest {

    private static ToastView shown() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView().findViewById(R.id.view_detail_toast);
    }

    private static int shownColor() {
        return ((ColorDrawable) shown().getBackground()).getColor();
    }

    @Test
    public void showsTipsAndErrorsApart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SystemToast(activity).showMessage("Added to cart", SystemToast.TYPE_INFO);
        assertEquals("Added to cart", shown().getText().toString());
        int tip = shownColor();

        new SystemToast(activity).showMessage("Out of stock", SystemToast.TYPE_ERROR);
        assertEquals("Out of stock", shown().getText().toString());
        assertNotEquals(tip, shownColor());
        assertEquals(activity.getResources().getColor(R.color.detail_toast_error_bg), shownColor());
    }
}
