package com.taobao.android.publisher.modules.publish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.android.publisher.homemv.widget.ProgressDialogFragment;
import com.taobao.android.publisher.homemv.widget.TipDialogFragment;
import com.taobao.android.publisher.modules.videotranscoding.ui.TransingLoadingDialog;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishDialogsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private void show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedPublishShowsItsMessageAndTheReEditDialogHandsOnTheChoice() {
        PublishFailDialog fail = new PublishFailDialog();
        fail.setMessage("upload failed");
        show(fail);
        assertEquals("upload failed", ((TextView) fail.getView().findViewById(R.id.message)).getText().toString());
        assertTrue(fail.getDialog().isShowing());

        final StringBuilder chosen = new StringBuilder();
        ReEditPublishFailDialog reEdit = new ReEditPublishFailDialog();
        reEdit.setConfirmListener(v -> chosen.append("confirm"));
        show(reEdit);
        assertTrue(reEdit.titleTextView.getText().toString().startsWith("修改内容发布失败"));
        reEdit.confirmBtn.performClick();
        assertEquals("confirm", chosen.toString());
    }

    @Test
    public void theProgressDialogsShowTheirMessageAndProgress() {
        ProgressDialogFragment progress = new ProgressDialogFragment().setMessage("making the video");
        show(progress);
        progress.setCurrentProgress(0.5);
        assertEquals("making the video", ((TextView) progress.getView().findViewById(R.id.message)).getText().toString());
        assertEquals(500, ((ProgressBar) progress.getView().findViewById(R.id.progress_bar)).getProgress());

        TipDialogFragment tip = new TipDialogFragment().setMessage("saved");
        show(tip);
        assertEquals("saved", ((TextView) tip.getView().findViewById(R.id.message)).getText().toString());

        TransingLoadingDialog transcoding = new TransingLoadingDialog();
        show(transcoding);
        transcoding.updateProgress(30);
        transcoding.updateProgressText("30%");
        assertEquals(30, ((ProgressBar) transcoding.getView().findViewById(R.id.pb_transing_progress)).getProgress());
        assertEquals("30%", ((TextView) transcoding.getView().findViewById(R.id.tv_trans_hint)).getText().toString());
    }
}
