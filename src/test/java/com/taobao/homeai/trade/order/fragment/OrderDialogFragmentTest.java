package com.taobao.homeai.trade.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.trade.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDialogFragmentTest {

    @Test
    public void theOrderDialogShowsItsMessageAndConfirmsOnce() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        OrderDialogFragment dialog = OrderDialogFragment.newInstance("Cancel this order?", "Yes", false);
        final List<String> answers = new ArrayList<>();
        dialog.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "order");
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.getView();
        assertEquals("Cancel this order?", ((TextView) view.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertEquals("Yes", ((TextView) view.findViewById(R.id.dialog_positive_tv)).getText().toString());
        // without a cancel button the confirm button is the only answer
        assertEquals(View.GONE, view.findViewById(R.id.dialog_negative_tv).getVisibility());

        view.findViewById(R.id.dialog_positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theOneArgumentDialogKeepsTheCancelButtonAndItsOwnConfirmText() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        OrderDialogFragment dialog = OrderDialogFragment.newInstance("Pay now?");
        dialog.show(host.getSupportFragmentManager(), "order");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.dialog_negative_tv).getVisibility());
        assertEquals("确定", ((TextView) view.findViewById(R.id.dialog_positive_tv)).getText().toString());
        view.findViewById(R.id.dialog_negative_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
