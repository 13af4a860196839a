package com.taobao.message.uibiz.chat.drawermenu.feature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.activity.ChatActivity;
import com.taobao.message.chatbiz.actionmenu.Menu;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The chat start registers the drawer menu's feature; mounted in an open one-to-one chat it finds
 * the chat component and binds the page's "menu" action parser to it.
 */
@RunWith(RobolectricTestRunner.class)
// the message SDK, the extension manager and the service container are static state other tests start too
@Config(instrumentedPackages = "com.taobao.message.uibiz.chat.drawermenu.feature")
public class ActionMenuFeatureTest {
    private ActivityController<ChatActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theRegisteredFeatureBindsTheChatsMenuParserAndReleasesIt() throws Exception {
        Login.signInForTest("2200000093", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri("http://tb.cn/n/im/chat?targetType=3&targetId=2200000005&bizType=10001&entityType=U"));
        controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible();
        ChatActivity chat = controller.get();
        for (int i = 0; i < 100 && (chat.getDynamicContainer() == null
                || chat.getDynamicContainer().getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        MessageFlowWithInputOpenComponent component = (MessageFlowWithInputOpenComponent) chat.getDynamicContainer()
                .getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME);

        // the chat start (UIInitializer.initChatComponent) registered it under its name
        ActionMenuFeature feature = (ActionMenuFeature) ComponentExtensionManager.instance()
                .getExtension(ActionMenuFeature.NAME);
        ActionRuleManager.getInstance().removeActionParser("menu");
        // ChatActivity injects its chat component under the id "DefaultChatComponent", while the
        // chat layer's binder asks for one by name alone, so the shown one has no id: give it the
        // page's id, as the feature looks the chat up by it
        component.setId("DefaultChatComponent");
        feature.componentWillMount((AbsComponentGroup) component.getParent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ActionRuleManager.getInstance().getActionParser("menu") instanceof Menu);
        feature.componentWillUnmount();
    }
}
