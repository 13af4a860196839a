package com.taobao.message.datasdk.ripple.datasource.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.datasdk.ripple.RippleSDKInitializer;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.model.ConversationSaveData;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ripple chains of a channel's conversations, as RippleSDKInitializer joins them: save, list all, delete. */
@RunWith(RobolectricTestRunner.class)
public class RippleConversationChainTest {

    private static Conversation conversation(String code, String targetId, long modifyTime) {
        Conversation conversation = new Conversation();
        conversation.setConvCode(new ConversationCode(code));
        conversation.setConversationIdentifier(ConversationIdentifier.obtain(Target.obtain("3", targetId), 1, 11001, "U"));
        conversation.setModifyTime(modifyTime);
        return conversation;
    }

    private static List<Conversation> listAll(ConversationDataSource source) throws InterruptedException {
        final List<Conversation> result = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        source.listAllConversation(FetchStrategy.FORCE_LOCAL, null, null, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> data) {
                result.clear();
                result.addAll(data);
            }

            @Override
            public void onComplete() {
                done.countDown();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void savedConversationsAreListedUntilDeleted() throws Exception {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        DataSDKGlobalConfig.getInstance().setRippleDBProvider(new RippleDBProvider() {
            @Override
            public String getSearchKeyConfig() {
                return null;
            }

            @Override
            public List<DBTypeData> getTypes() {
                return new ArrayList<>();
            }
        });
        // As DataSDKEntry does before it injects the ripple SDK.
        GlobalContainer.getInstance().register(DataSDKOpenPointConfig.class, "u-ripple-test", "im", new DataSDKOpenPointConfig());
        RippleSDKInitializer.inject("u-ripple-test", "im");
        ConversationDataSource source = GlobalContainer.getInstance().get(ConversationDataSource.class, "u-ripple-test", "im");
        RippleChainExecutor executor = GlobalContainer.getInstance().get(RippleChainExecutor.class, "u-ripple-test", "im");
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        source.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                events.add(event.type);
            }
        });

        executor.execute(RippleChainExecutor.CONVERSATION_LOCAL_SAVE,
                new ConversationSaveData(Arrays.asList(conversation("c1", "1001", 100), conversation("c2", "1002", 200)), false),
                null, null, new CurrentThreadScheduler());
        List<Conversation> listed = listAll(source);
        assertEquals(2, listed.size());
        assertTrue(events.contains("conversation_update"));

        final CountDownLatch deleted = new CountDownLatch(1);
        source.deleteConversation(Collections.singletonList(new ConversationCode("c1")), null, new DataCallback<List<Boolean>>() {
            @Override
            public void onData(List<Boolean> data) {
            }

            @Override
            public void onComplete() {
                deleted.countDown();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                deleted.countDown();
            }
        });
        assertTrue(deleted.await(10, TimeUnit.SECONDS));
        listed = listAll(source);
        assertEquals(1, listed.size());
        assertEquals("c2", listed.get(0).getConvCode().getCode());
        assertTrue(events.contains("conversation_delete"));
    }
}
