package com.taobao.homeai.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolConfirmDialogTest {

    @Test
    public void showsTheTermsWithTwoLinksAndHandsEachButtonToItsListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        ProtocolConfirmDialog dialog = new ProtocolConfirmDialog()
                .setConfirmListener(v -> clicks.add("confirm"))
                .setCancelListener(v -> clicks.add("cancel"));
        dialog.show(activity.getSupportFragmentManager(), "protocol");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        View root = dialog.getView();
        assertNotNull(root);
        CharSequence message = ((TextView) root.findViewById(R.id.message)).getText();
        assertEquals(2, ((Spanned) message).getSpans(0, message.length(), ClickableSpan.class).length);

        root.findViewById(R.id.cancel_btn).performClick();
        root.findViewById(R.id.confirm_btn).performClick();
        assertEquals("[cancel, confirm]", clicks.toString());
    }
}
