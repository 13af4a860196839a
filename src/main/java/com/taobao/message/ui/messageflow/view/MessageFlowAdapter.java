/*
 * Adapts a list of MessageVO to the componentized list. Each item's component name comes from an
 * optional IGetItemNameListener; without one, every item is logged and routed to
 * InnerDegradeMessageView. degradeItem hands back one shared, lazily created
 * InnerDegradeMessageView for any name and data. After each bind the adapter records UI load
 * timing with the current list size and dispatches an expose BubbleEvent carrying the item and its
 * position through the component group.
 */
package com.taobao.message.ui.messageflow.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.componentizedlist.ComponentizedListAdapter;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.apmmonitor.chatpage.ChatPageLoad;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;

public class MessageFlowAdapter extends ComponentizedListAdapter<MessageVO> {
    private static String TAG = MessageFlowAdapter.class.getSimpleName();
    private InnerDegradeMessageView innerDegradeMessageView;
    private IGetItemNameListener getItemNameListener;

    public MessageFlowAdapter(OpenContext openContext, AbsComponentGroup componentGroup) {
        super(openContext, componentGroup);
    }

    @Override
    public String getItemName(MessageVO messageVO){
        if(getItemNameListener != null){
           return getItemNameListener.getItemName(messageVO);
        }else{
            MessageLog.e(TAG, "消息被降级 getItemName() called with: messageVO = [" + messageVO + "]");
            return InnerDegradeMessageView.NAME;
        }
    }

    @NonNull
    @Override
    public IComponentizedListItem degradeItem(String name, MessageVO data) {
        // Created on the first degrade and reused for every later one.
        if (innerDegradeMessageView == null) {
            innerDegradeMessageView = new InnerDegradeMessageView();
        }
        return innerDegradeMessageView;
    }

    @Override
    public long getItemId(int position) {
        // A null list or null item falls back to the bare position as the id.
        if (mData != null) {
            Object item = mData.get(position);
            if (item != null) {
                // For example, position 3 with a hash code of 100 gives id 103; since MessageVO
                // hashes by originMessage, the id follows the wrapped message.
                return position + item.hashCode();
            }
        }
        return position;
    }

    /**
     * getItemName reads the listener on every call, so it can be replaced at any time, and setting
     * null brings back degrade routing.
     */
    public void setGetItemNameListener(IGetItemNameListener getItemNameListener){
        this.getItemNameListener = getItemNameListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs on every bind, not only the first, each time passing the current item count.
        ChatPageLoad.getInstance().endUiLoadTime(mData.size());
        // 广播消息
        BubbleEvent bubbleEvent = new BubbleEvent("event.message.msgflow.item.expose", mData.get(position));
        // The position rides in intArg0 beside the item, which is the event's data.
        bubbleEvent.intArg0 = position;
        mComponentGroup.dispatch(bubbleEvent);
    }
}
