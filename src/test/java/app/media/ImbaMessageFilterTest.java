package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImbaMessageFilterTest {

    @Before
    public void setUp() {
        // as in a new process; another test of this run may have started the IM, which switches it on
        MessageConfig.SwitchDefaults.envFilterDefault = false;
    }

    @After
    public void tearDown() {
        MessageConfig.SwitchDefaults.envFilterDefault = false;
        MessageConfig.versionStampS = "";
    }

    private static Message message(String conversationCode, String senderId, String env) {
        return new Message(conversationCode, Target.obtain("3", senderId), 1L, "hi",
                Collections.<String, Object>singletonMap("env", env));
    }

    private static List<Message> filter(List<Message> raw) {
        ImbaMessageFilter filter = new ImbaMessageFilter();
        filter.onInitContext(new UserContext("1001", "1001", "3"));
        final List<Message> shown = new ArrayList<>();
        assertFalse(filter.handle(raw, null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                shown.addAll(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object extra) {
            }
        }));
        return shown;
    }

    @Test
    public void withTheEnvFilterOnOnlyTheTargetsMessagesOfThisEnvironmentAreShown() {
        MessageConfig.SwitchDefaults.envFilterDefault = true;
        ConversationCacheManager.getInstance("1001").putConversation(
                new Conversation("c1", new ConversationIdentifier(Target.obtain("3", "shop")), null));
        Message product = message("c1", "shop", "R");
        Message staging = message("c1", "shop", "P");
        Message other = message("c1", "someone", "R");

        assertEquals(Collections.singletonList(product), filter(Arrays.asList(product, staging, other)));
    }

    @Test
    public void theExemptTargetAndAFilterSwitchedOffShowEverything() {
        ConversationCacheManager.getInstance("1001").putConversation(
                new Conversation("c2", new ConversationIdentifier(Target.obtain("3", "official")), null));
        List<Message> raw = Arrays.asList(message("c2", "official", "P"), message("c2", "someone", "R"));
        assertEquals(raw, filter(raw));

        MessageConfig.SwitchDefaults.envFilterDefault = true;
        MessageConfig.versionStampS = "official";
        List<Message> shown = filter(raw);
        assertEquals(2, shown.size());
        assertSame(raw.get(0), shown.get(0));
    }
}
