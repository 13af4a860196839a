package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WopcDialogTest {

    /** Back on the confirmation dialog closes it and answers the caller with a cancel. */
    @Test
    public void backClosesTheDialogAsACancel() {
        final List<String> answers = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WopcDialog.getInstance().show(activity, "", "确定收藏该宝贝？", new WopcDialog.ActionListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });

        Dialog shown = ShadowDialog.getLatestDialog();
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Collections.singletonList("cancel"), answers);
        assertFalse(shown.isShowing());
    }
}
