package com.taobao.avplayer.playercontrol.hiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.taobao.avplayer.playercontrol.danmaku.DanmakuInputController;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The full-screen player's barrage input, opened by its class with the send callback set. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    private final List<String> sent = new ArrayList<>();

    @After
    public void tearDown() {
        DialogActivity.sendCallback.set(null);
    }

    private ActivityController<DialogActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup();
    }

    private void setCallback() {
        DialogActivity.sendCallback.set(new DanmakuInputController.DanmakuSendCallback() {
            @Override
            public void onSend(String str) {
                sent.add(str);
            }
        });
    }

    @Test
    public void theTypedTextGoesToTheCallbackOnceAndTheInputCloses() {
        setCallback();
        ActivityController<DialogActivity> controller = open();
        DialogActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.et_danmaku_input);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isFocused());

        input.setText("nice sofa");
        activity.findViewById(R.id.tv_danmaku_send_btn).performClick();

        assertEquals(1, sent.size());
        assertEquals("nice sofa", sent.get(0));
        assertTrue(activity.isFinishing());
        assertNull(DialogActivity.sendCallback.get());
    }

    /** Leaving the screen drops the callback: a send after coming back is refused with a toast. */
    @Test
    public void aSendAfterThePageWasLeftIsRefused() {
        setCallback();
        ActivityController<DialogActivity> controller = open();
        controller.pause().resume();

        controller.get().findViewById(R.id.tv_danmaku_send_btn).performClick();

        assertTrue(sent.isEmpty());
        assertEquals("发送失败了，再试一下", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
