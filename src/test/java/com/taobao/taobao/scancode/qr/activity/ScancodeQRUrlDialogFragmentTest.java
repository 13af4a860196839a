package com.taobao.taobao.scancode.qr.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScancodeQRUrlDialogFragmentTest {

    /** The scanned link's dialog shows the link while its safety is checked; tapping it opens the link. */
    @Test
    public void showsTheLinkWhileCheckingAndOpensItWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScancodeQRUrlDialogFragment dialog = ScancodeQRUrlDialogFragment.newInstance("ihome://m.ihome.com/scancode");
        dialog.show(host.getSupportFragmentManager(), "qr");
        host.getSupportFragmentManager().executePendingTransactions();

        TextView link = dialog.getView().findViewById(R.id.dailog_qr_content);
        assertEquals("ihome://m.ihome.com/scancode", link.getText().toString());
        TextView status = dialog.getView().findViewById(R.id.dailog_qr_url_status);
        assertEquals(app.getString(R.string.kakalib_url_safe_checking), status.getText().toString());

        dialog.getView().performClick();
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("ihome://m.ihome.com/scancode", opened.getDataString());
    }

    /** While the link's safety is checked, the status is written in the dialog's gray. */
    @Test
    public void theCheckingStatusIsGray() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScancodeQRUrlDialogFragment dialog = ScancodeQRUrlDialogFragment.newInstance("ihome://m.ihome.com/scancode");
        dialog.show(host.getSupportFragmentManager(), "qr");
        host.getSupportFragmentManager().executePendingTransactions();

        TextView status = dialog.getView().findViewById(R.id.dailog_qr_url_status);
        assertEquals(app.getResources().getColor(R.color.kakalib_color_gray), status.getCurrentTextColor());
    }
}
