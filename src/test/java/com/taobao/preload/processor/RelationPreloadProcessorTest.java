package com.taobao.preload.processor;

import static org.junit.Assert.assertEquals;

import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.relation.RelationService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelationPreloadProcessorTest {

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(RelationPreloadProcessorTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    /** The relation preload of messages with a sender reports finished each time, so the preload chain goes on. */
    @Test
    public void aPreloadOfMessagesWithASenderFinishes() {
        RelationService relations = proxy(RelationService.class, (p, m, a) -> null);
        DataSDKService data = proxy(DataSDKService.class, (p, m, a) -> "getRelationService".equals(m.getName()) ? relations : null);
        GlobalContainer.getInstance().register(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc", data);
        Message message = new Message();
        message.setSender(Target.obtain("3", "2200000001"));
        List<Message> finished = new ArrayList<>();
        RelationPreloadProcessor processor = new RelationPreloadProcessor();
        for (int i = 0; i < 2; i++) {
            processor.process(new HashMap<>(), new ConversationIdentifier(), Collections.singletonList(message),
                    (extras, identifier, messages) -> finished.addAll(messages));
        }
        assertEquals(2, finished.size());
    }
}
