package com.taobao.message.chatbiz.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.Selection;
import android.widget.FrameLayout;

import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;

import com.taobao.message.kit.util.Env;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat's input bar (ChatInputOpenComponent) mounted, the draft feature's helper puts the
 * conversation's saved draft into it with the cursor at its end, unless something is typed already.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftHelperTest {
    private ChatInputOpenComponent input;
    private Conversation conversation;

    @Before
    public void setUp() {
        // as the IM start hands the SDK the application before any chat opens
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the chat page opens after the IM SDK's start, which gives the kit its application
        Env.setGlobalAppContext(activity.getApplication());
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RuntimeContext.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getParam": return new Bundle();
                case "getContext": return activity;
                case "getIdentifier": return "acc1";
                default: return null;
            }
        });
        input = new ChatInputOpenComponent();
        input.onCreate(context);
        input.componentWillMount(new BaseProps(context, new FrameLayout(activity)));
        conversation = new Conversation();
        Map<String, Object> ext = new HashMap<>();
        ext.put("draft", "see you at eight");
        conversation.setExtInfo(ext);
    }

    @Test
    public void theSavedDraftFillsTheEmptyInput() {
        new DraftHelper(input, conversation, "acc1", "cc").restoreDraft();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("see you at eight", input.getInputText().toString());
        assertEquals(16, Selection.getSelectionStart(input.getInputEditableText()));
    }

    @Test
    public void typedTextIsNotReplacedByTheDraft() {
        input.setInputText("hello");
        new DraftHelper(input, conversation, "acc1", "cc").restoreDraft();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hello", input.getInputText().toString());
        input.cleanInputText();
        assertEquals("", input.getInputText().toString());
    }
}
