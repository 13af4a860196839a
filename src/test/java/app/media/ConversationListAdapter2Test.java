package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConversationListAdapter2Test {

    private static Conversation conversation(String name, long sendTime) {
        ConversationIdentifier identifier = new ConversationIdentifier(Target.obtain("3", name), "0", "U");
        Message last = new Message(name, null, sendTime, "hi " + name, null);
        return new Conversation(name, identifier, new ConversationContent(name, last));
    }

    @Test
    public void conversationsFollowTheFourNoticeBoxesAndTheDividerNewestFirst() {
        ConversationListAdapter2 adapter = new ConversationListAdapter2(RuntimeEnvironment.getApplication());
        adapter.onConversationsLoaded("im_cc", Collections.<Conversation>emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        // no conversation: the four notice boxes and the empty hint
        assertEquals(5, adapter.getItemCount());
        assertEquals(ConversationListAdapter2.ITEM_TYPE_NOTICE, adapter.getItemViewType(3));
        assertEquals(ConversationListAdapter2.ITEM_TYPE_EMPTY, adapter.getItemViewType(4));

        adapter.onConversationsLoaded("im_cc", Arrays.asList(conversation("older", 100), conversation("newer", 200)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, adapter.getItemCount());
        assertEquals(ConversationListAdapter2.ITEM_TYPE_DIVIDER, adapter.getItemViewType(4));
        assertEquals(ConversationListAdapter2.ITEM_TYPE_MSG, adapter.getItemViewType(5));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, ConversationListAdapter2.ITEM_TYPE_MSG);
        assertTrue(holder instanceof ConversationViewHolder);
        adapter.onBindViewHolder(holder, 5);
        assertEquals("newer", ((TextView) holder.itemView.findViewById(R.id.msg_item_name)).getText().toString());
        assertTrue(((ConversationViewHolder) holder).isRunning());
    }
}
