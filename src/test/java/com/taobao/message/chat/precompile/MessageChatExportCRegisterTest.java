package com.taobao.message.chat.precompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.activity.ChatActivity;
import com.taobao.message.chat.component.mergeforward.MergeForward;
import com.taobao.message.chat.component.mergeforward.MergeForwardMsgClickFeature;
import com.taobao.message.chat.component.messageflow.menuitem.time.TimeMenuPlugin;
import com.taobao.message.chat.message.image.MediaClickFeature;
import com.taobao.message.chat.page.foward.MergeForwardMsgListActivity;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.feature.set.CCSingleChatFeatureSet;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.data.MessageVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The IM start of a signed-in user runs the single chat register: its menu plug-ins, rows and
 * features are found by name, while the chat page keeps the components the UI start registers; in
 * an open chat the merged-forward feature opens the list of a merged-forward message's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageChatExportCRegisterTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theSignedInStartRegistersTheSingleChatAndAMergedForwardClickOpensItsList() throws Exception {
        String userId = "2200000091";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(TimeMenuPlugin.class, ClassPool.instance().get(TimeMenuPlugin.NAME));
        assertTrue(ComponentExtensionManager.instance().getExtension(CCSingleChatFeatureSet.NAME) instanceof CCSingleChatFeatureSet);
        assertTrue(ComponentExtensionManager.instance().getExtension(MediaClickFeature.NAME) instanceof MediaClickFeature);
        // the names the UI start registers too keep its components
        assertEquals(MessageFlowOpenComponent.class, ClassPool.instance().get("component.message.chat.flow"));
        assertEquals(ChatInputOpenComponent.class, ClassPool.instance().get("component.message.chat.input"));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri("http://tb.cn/n/im/chat?targetType=3&targetId=2200000005&bizType=10001&entityType=U"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 100 && (chat.getDynamicContainer() == null
                || chat.getDynamicContainer().getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        MessageFlowWithInputOpenComponent component = (MessageFlowWithInputOpenComponent) chat.getDynamicContainer()
                .getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME);
        MergeForwardMsgClickFeature feature = (MergeForwardMsgClickFeature) ComponentExtensionManager.instance()
                .getExtension(MergeForwardMsgClickFeature.NAME);
        feature.componentWillMount(component);

        // a card that is no merged-forward message is left to others
        MessageVO<String> card = new MessageVO<>();
        card.content = "a card";
        BubbleEvent<MessageVO> click = new BubbleEvent<>("event.message.msgflow.cardClick");
        click.object = card;
        assertFalse(feature.handleEvent(click));
        assertNull(shadowOf(chat).getNextStartedActivity());

        MessageVO<MergeForward> merged = new MessageVO<>();
        merged.content = new MergeForward();
        merged.content.title = "Chat history";
        click.object = merged;
        assertTrue(feature.handleEvent(click));
        Intent list = shadowOf(chat).getNextStartedActivity();
        assertEquals(MergeForwardMsgListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Chat history", ((MergeForward) ((MessageVO) list.getSerializableExtra("mergeForwardMessage")).content).title);
        assertEquals("im_cc", list.getStringExtra("datasourceType"));
    }
}
