package com.taobao.message.ui.precompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.mergeforward.MergeForward;
import com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward.MergeForwardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi.JSIComponent;
import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.MessageViewHolder;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationA1MessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic card package's export service, bound by the name of a row it hands out (as
 * ServiceHubTransformer binds it), gives the container that row's class; the merged-forward row it
 * hands out shows its title and count, and a tap on it is the card click.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicCardPkgExportCServiceTest {

    @Test
    public void itHandsOutItsRowsByName() {
        String name = MergeForwardMessageView.NAME;
        Intent bind = new Intent(name).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        IDynamicService<?> binder = (IDynamicService<?>) Robolectric.buildService(BasicCardPkgExportCService.class, bind).create().get().onBind(bind);

        assertSame(MergeForwardMessageView.class, binder.getTarget(name));
        assertSame(JSIComponent.class, binder.getTarget("component.key.base.jsi"));
        assertSame(SepcificationA1MessageView.class, binder.getTarget("component.message.flowItem.sepA1"));
        assertNull(binder.getTarget("component.message.flowItem.SepA1"));
    }

    @Test
    public void theMergedForwardRowShowsItsTitleAndATapIsTheCardClick() {
        MergeForward content = new MergeForward();
        content.title = "Chat history";
        content.messages.add(new MessageVO());
        content.messages.add(new MessageVO());
        MessageVO<MergeForward> vo = new MessageVO<>();
        vo.content = content;
        List<Object> clicks = new ArrayList<>();
        MergeForwardMessageView view = new MergeForwardMessageView();
        view.setDispatchParent(new EventProcessor() {
            @Override
            public boolean handleEvent(BubbleEvent<?> event) {
                clicks.add(event.name);
                clicks.add(event.object);
                return true;
            }
        });

        RecyclerView.ViewHolder holder = view.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        view.onBindViewHolder(holder, vo, 0);
        MergeForwardMessageView.MergeForwardViewHolder row = ((MessageViewHolder<MergeForwardMessageView.MergeForwardViewHolder>) holder).content;

        assertEquals("Chat history", row.title.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mp_merge_forward_count, 2), row.count.getText().toString());
        row.itemView.performClick();
        assertEquals("event.message.msgflow.cardClick", clicks.get(0));
        assertSame(vo, clicks.get(1));
    }
}
