package com.taobao.message.kit;

import static org.junit.Assert.assertEquals;

import com.taobao.message.business.directory.ContactsListFragment;
import com.taobao.message.group.GroupChatMemberListActivity;
import com.taobao.message.group.MsgCenterGroupSubListActivity;
import com.taobao.message.groupchat.activity.MsgCenterGroupListActivity;
import com.taobao.message.kit.eventbus.meta.SubscriberInfoIndex;
import com.taobao.message.util.EventBusHelper;
import com.taobao.message.weex.MsgWeexBaseModule;
import com.taobao.message.weex.WeexMsgGlobalEventModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message kit's subscriber index, which EventBusHelper loads by its name for the messages' bus. */
@RunWith(RobolectricTestRunner.class)
public class EventBusIndexMsgTaobaoTest {

    @Test
    public void eachSubscriberOfTheBusFindsItsIndexedMethods() throws Exception {
        SubscriberInfoIndex index = (SubscriberInfoIndex) Class.forName(EventBusHelper.MSG_TAOBAO_INDEX).newInstance();
        // Each of these registers on the bus; an entry naming a method its class lacks would throw here.
        Class<?>[] subscribers = {MsgWeexBaseModule.class, WeexMsgGlobalEventModule.class, GroupChatMemberListActivity.class,
                MsgCenterGroupListActivity.class, ContactsListFragment.class};
        for (Class<?> subscriber : subscribers) {
            assertEquals(1, index.getSubscriberInfo(subscriber).getSubscriberMethods().length);
        }
        assertEquals(2, index.getSubscriberInfo(MsgCenterGroupSubListActivity.class).getSubscriberMethods().length);
    }
}
