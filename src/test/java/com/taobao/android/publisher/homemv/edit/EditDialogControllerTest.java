package com.taobao.android.publisher.homemv.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditDialogControllerTest {

    /** The home video editor shows one dialog at a time: the wait with its message, replaced by the next one asked for. */
    @Test
    public void theEditorShowsOneDialogAtATime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditDialogController dialogs = new EditDialogController(activity.getSupportFragmentManager());

        dialogs.setMessage(EditDialogController.DIALOG_MESSAGE_LOADING).showDialog(EditDialogController.DIALOG_MODE_LOADING);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment loading = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("home_mv_loading_dialog");
        dialogs.setMessage(EditDialogController.DIALOG_MESSAGE_REPLACING);
        assertEquals(EditDialogController.DIALOG_MESSAGE_REPLACING,
                ((TextView) loading.getDialog().findViewById(R.id.message)).getText().toString());

        dialogs.showDialog(EditDialogController.DIALOG_MODE_PROGRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("home_mv_loading_dialog"));
    }
}
