package com.taobao.message.chatbiz.associationinput.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectionActivityTest {

    /** The terms page shows its own title bar; its back text closes it. */
    @Test
    public void showsItsTitleBarAndItsBackTextClosesIt() {
        PrivacyProtectionActivity page = Robolectric.buildActivity(PrivacyProtectionActivity.class).setup().get();

        TextView title = page.getSupportActionBar().getCustomView().findViewById(R.id.title_text);
        TextView back = page.getSupportActionBar().getCustomView().findViewById(R.id.left_text);
        assertEquals("隐私保护条款", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(back.performClick());
        assertTrue(page.isFinishing());
    }
}
