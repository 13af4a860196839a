package com.taobao.message.biz.viewmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The view-map cache of the conversation report: what a conversation's row showed is kept under
 * its target and biz type, and a later copy of the same conversation that comes without it gets it
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationViewMapDataCacheTest {

    private final AbstractConversationViewMapDataCache cache = new AbstractConversationViewMapDataCache("1", "im_cc") {
        @Override
        public void addConversationViewMapDataChangeListener() {
        }
    };

    private static Conversation conversation(String targetId) {
        Conversation conversation = new Conversation();
        conversation.setConversationIdentifier(ConversationIdentifier.obtain(Target.obtain("3", targetId), 1, 11001, "U"));
        return conversation;
    }

    @Test
    public void aLaterCopyOfTheConversationGetsTheCachedViewMap() {
        Conversation first = conversation("123");
        first.putViewMap("displayName", "Alice");
        assertTrue(cache.handle(Collections.singletonList(first), null));

        Conversation later = conversation("123");
        Conversation other = conversation("456");
        cache.handle(new ArrayList<>(java.util.Arrays.asList(later, other)), null);

        assertEquals("Alice", later.getViewMap().get("displayName"));
        assertFalse(other.getViewMap().containsKey("displayName"));
        assertNotNull(cache.findConversationViewMap("123", "3", "11001"));
    }

    @Test
    public void anEmptyReportIsLeftToTheNextProvider() {
        assertFalse(cache.handle(new ArrayList<>(), null));
    }
}
