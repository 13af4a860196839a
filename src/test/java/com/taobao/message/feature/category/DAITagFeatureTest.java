package com.taobao.message.feature.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.message.chat.component.category.model.CategoryModel;
import com.taobao.message.chat.component.category.view.ItemViewObject;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The remind-tag feature: a conversation's tag counts as shown for an hour, and seeing a
 * conversation in the list whose shown tag has expired clears its show time.
 */
@RunWith(RobolectricTestRunner.class)
public class DAITagFeatureTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private static Conversation conversation(long gbcShowTime, long expireTime) {
        Conversation conversation = new Conversation("0_U_1#3_2#3_0", null, null);
        conversation.getLocalExt().put("gbcShowTime", gbcShowTime);
        conversation.getLocalExt().put("universalRemindMap", "{\"1\":{\"expireTime\":" + expireTime + "}}");
        return conversation;
    }

    @Test
    public void aTagShownWithinTheHourCounts() {
        long now = System.currentTimeMillis();
        assertTrue(DAITagFeature.isGBCConversation(conversation(now - 10 * 60 * 1000L, now + HOUR)));
        assertFalse(DAITagFeature.isGBCConversation(conversation(now - 2 * HOUR, now + HOUR)));
        assertFalse(DAITagFeature.isGBCConversation(conversation(-1, now + HOUR)));
    }

    @Test
    public void exposingAConversationClearsOnlyAnExpiredTag() {
        AtomicInteger updates = new AtomicInteger();
        IConversationServiceFacade conversations = (IConversationServiceFacade) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IConversationServiceFacade.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateConversationByCcodes")) {
                        updates.incrementAndGet();
                    }
                    return null;
                });
        IDataSDKServiceFacade dataService = (IDataSDKServiceFacade) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IDataSDKServiceFacade.class},
                (proxy, method, args) -> method.getName().equals("getConversationService") ? conversations : null);
        TaoIdentifierProvider.setIdentifier("nick", "1");
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), null, dataService);
        long now = System.currentTimeMillis();
        DAITagFeature feature = new DAITagFeature();

        feature.handleEvent(expose(conversation(now - 10 * 60 * 1000L, now + HOUR)));
        assertEquals(0, updates.get());

        feature.handleEvent(expose(conversation(now - 2 * HOUR, now - HOUR)));
        assertEquals(1, updates.get());
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), null, null);
    }

    private static BubbleEvent<?> expose(Conversation conversation) {
        CategoryModel model = new CategoryModel();
        model.context = new com.taobao.message.tree.core.model.NodeImpl(null, null, null, null, null, conversation);
        ItemViewObject item = new ItemViewObject();
        item.dataObject = model;
        return new BubbleEvent<>("event.message.category.item.expose", item);
    }
}
