package com.taobao.message.ui.messageflow.view.extend.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.text.Text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A system notice's row, made and bound the way the message flow's adapter makes and binds rows. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageViewTest {

    private final IComponentizedListItem.ItemViewTypeHelper types = new IComponentizedListItem.ItemViewTypeHelper() {
        private int next = 0;

        @Override
        public int allocateItemType() {
            return ++next;
        }

        @Override
        public int getItemType() {
            return next;
        }
    };

    @Test
    public void aSystemNoticeShowsItsTextInTheCenteredRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemMessageView view = new SystemMessageView();
        MessageVO<SystemText> vo = new MessageVO<>();
        vo.content = new SystemText("Alice recalled a message");

        int type = view.getItemViewType(vo, types);
        RecyclerView.ViewHolder holder = view.onCreateViewHolder(new FrameLayout(activity), type);
        view.onBindViewHolder(holder, vo, 0);

        TextView text = (TextView) holder.itemView.findViewById(R.id.tv_chat_msg_system);
        assertEquals("Alice recalled a message", text.getText().toString());
    }

    @Test
    public void aMessageOfAnotherKindGetsNoSystemRow() {
        SystemMessageView view = new SystemMessageView();
        MessageVO<Object> text = new MessageVO<>();
        text.content = new Text("hello");
        MessageVO<Object> notice = new MessageVO<>();
        notice.content = new SystemText("notice");

        assertEquals(IComponentizedListItem.UNKOWN_TYPE, ((IComponentizedListItem) view).getItemViewType(text, types));
        assertNotEquals(IComponentizedListItem.UNKOWN_TYPE, ((IComponentizedListItem) view).getItemViewType(notice, types));
    }
}
