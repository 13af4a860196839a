package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.message.engine.extension.biz.BCWhiteListManager;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationFilterTest {

    @After
    public void tearDown() {
        MessageConfig.SwitchDefaults.bcWhiteFilterDefault = false;
        BCWhiteListManager.getInstance().clearWhiteList();
    }

    private static Conversation conversation(String code, String shopName, long lastSendTime) {
        Message last = new Message(code, Target.obtain("3", "shop"), lastSendTime, "hi", null);
        Conversation conversation = new Conversation(code, new ConversationIdentifier(Target.obtain("3", "shop")),
                new ConversationContent(shopName, last));
        conversation.getViewMap().put("displayName", shopName);
        return conversation;
    }

    @Test
    public void withTheWhiteListOnOnlyShopsTalkedToSinceTheyWereAddedAreShown() {
        MessageConfig.SwitchDefaults.bcWhiteFilterDefault = true;
        BCWhiteListManager.getInstance().addWhite("shopA", 100L);
        Conversation recent = conversation("c1", "shopA", 200L);
        Conversation older = conversation("c2", "shopA", 50L);
        Conversation unknown = conversation("c3", "shopB", 300L);

        final List<Conversation> shown = new ArrayList<>();
        DataCallback<List<Conversation>> callback = new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> data) {
                shown.addAll(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object extra) {
            }
        };
        assertTrue(new ConversationFilter().handle(Arrays.asList(recent, older, unknown), callback));
        assertEquals(Collections.singletonList(recent), shown);

        // Switched off, the filter leaves the list to the default handling.
        MessageConfig.SwitchDefaults.bcWhiteFilterDefault = false;
        shown.clear();
        assertFalse(new ConversationFilter().handle(Arrays.asList(recent, older, unknown), callback));
        assertTrue(shown.isEmpty());
    }
}
