package com.taobao.message.ui.messageflow.view.extend.text.textdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A text message opened on its own screen shows its text full screen; a tap closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextDetailActivityTest {

    private static TextView text(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theScreenShowsTheTextAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTextDetailActivity.class)
                .putExtra("key_identifier", "tester1").putExtra("key_biz_type", "10001")
                .putExtra("key_text_detail_content", "a long message to read on its own");
        ChatTextDetailActivity screen = Robolectric.buildActivity(ChatTextDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView shown = text(screen.findViewById(R.id.mp_chat_text_detail_container));
        assertNotNull(shown);
        assertEquals("a long message to read on its own", shown.getText().toString());
        assertTrue(shown.isShown());
        shown.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsTheTextOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTextDetailActivity.class)
                .putExtra("key_identifier", "tester1").putExtra("key_biz_type", "10001")
                .putExtra("key_text_detail_content", "a long message to read on its own");
        ActivityController<ChatTextDetailActivity> controller = Robolectric.buildActivity(ChatTextDetailActivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = controller.get().findViewById(R.id.mp_chat_text_detail_container);
        assertEquals(1, container.getChildCount());
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
