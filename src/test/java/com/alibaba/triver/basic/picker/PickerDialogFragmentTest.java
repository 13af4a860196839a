package com.alibaba.triver.basic.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogFragmentTest {

    @Test
    public void twoColumnsReportTheirSelectedRowsAndCancelReportsFalse() {
        final List<String> picked = new ArrayList<>();
        final List<Boolean> confirmed = new ArrayList<>();
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.setTitle("Date");
        fragment.setSingleColumn(false);
        fragment.setFirstOptions(new String[]{"2024", "2025", "2026"});
        fragment.setSecondOptions(new String[]{"Jan", "Feb"});
        fragment.setFirstSelected(2);
        fragment.setSecondSelected(1);
        fragment.setSelectionListener((first, text, value) -> picked.add(first + ":" + text + ":" + value));
        fragment.setConfirmListener(confirmed::add);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Date", ((TextView) activity.findViewById(R.id.picker_title)).getText().toString());
        LinearLayout container = activity.findViewById(R.id.picker_container);
        assertEquals(2, container.getChildCount());
        assertTrue(picked.contains("true:2026:2"));
        assertTrue(picked.contains("false:Feb:1"));

        activity.findViewById(R.id.picker_cancel).performClick();
        assertFalse(confirmed.get(0));
    }
}
