package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.basic.picker.library.view.ScrollPickerView;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionSelectDialogTest {

    @Test
    public void theSheetShowsItsPickerReportsTheRowInTheSlotAndConfirms() {
        final List<String> picked = new ArrayList<>();
        final List<Boolean> confirmed = new ArrayList<>();
        OptionSelectDialog dialog = new OptionSelectDialog();
        dialog.setTitle("Size");
        dialog.setConfirmText("OK");
        dialog.setLeftItems(new String[]{"S", "M", "L"});
        dialog.setLeftIndex(1);
        dialog.setPickListener((left, text, index) -> picked.add(left + ":" + text + ":" + index));
        dialog.setCancelListener(confirmed::add);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog.show(activity.getFragmentManager(), "option");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = dialog.getDialog();
        assertEquals("Size", ((TextView) shown.findViewById(R.id.triver_tb_option_select_title)).getText().toString());
        LinearLayout container = shown.findViewById(R.id.triver_tb_option_select_list_container);
        ScrollPickerView picker = (ScrollPickerView) container.getChildAt(container.getChildCount() - 1);
        // S, M, L behind one padding row in front and two after.
        assertEquals(6, picker.getAdapter().getItemCount());
        // Row 1 (M) is scrolled to the selected slot, one row below the top.
        assertEquals("true:M:1", picked.get(picked.size() - 1));

        shown.findViewById(R.id.triver_tb_option_select_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.get(0));
        assertFalse(dialog.isAdded());
    }
}
