// Stand-in for com.taobao.message.ui.category.view.conversation.ComponentConversationItem, a class that the first commit uses and holds in no file of its package, written from its callers: List item component registered under NAME (the list's default row): a conversation with its head picture, title, last content and unread count.
package com.taobao.message.ui.category.view.conversation;

import com.taobao.message.ui.category.view.head.ComponentHeadItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.ContractCategoryList;
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * List item component registered under NAME (the list's default row): a conversation with its
 * head picture, title, last content and unread count. A tap or long press goes up as the list's
 * item events, with the row's view object and position.
 */
@ExportComponent(name = ComponentConversationItem.NAME, preload = true, register = true)
public class ComponentConversationItem extends AbsComponent<BaseProps> implements IComponentizedListItem<ItemViewObject, BaseProps> {

    public static final String NAME = "component.message.category.conversation";

    private int mType = -1;
    private final List<View> mPreloadViews = new ArrayList<>();

    /** Inflates count item views ahead (fast mode), used before new ones are inflated. */
    public void preloadSet(Context context, int count) {
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            mPreloadViews.add(inflater.inflate(R.layout.msgcenter_category_conversation_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(ItemViewObject item, @NonNull ItemViewTypeHelper helper) {
        if (mType < 0) {
            mType = helper.allocateItemType();
        }
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = !mPreloadViews.isEmpty() ? mPreloadViews.remove(0)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.msgcenter_category_conversation_item, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final ItemViewObject item, final int position) {
        ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
        holder.mTitleView.setText(ObjectUtil.toString(item.data.get("view.title"), ""));
        holder.mContentView.setText(ObjectUtil.toString(item.data.get("view.content"), ""));
        ConversationHeadOptimizationHelper.getInstance().loadConversationHead(holder.mHeadView, ObjectUtil.toString(item.data.get("view.headIcon"), null));
        ComponentHeadItem.bindUnread(holder.mUnreadView, item);
        holder.itemView.setOnClickListener(v -> dispatchItem(ContractCategoryList.Event.ON_ITEM_CLICK_EVENT, item, position));
        holder.itemView.setOnLongClickListener(v -> dispatchItem(ContractCategoryList.Event.ON_ITEM_LONG_CLICK_EVENT, item, position));
    }

    private boolean dispatchItem(String name, ItemViewObject item, int position) {
        BubbleEvent<ItemViewObject> event = new BubbleEvent<>(name, item);
        event.intArg0 = position;
        return dispatch(event);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Nullable
    @Override
    public View getUIView() {
        return null;
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        final TUrlImageView mHeadView;
        final TextView mTitleView;
        final TextView mContentView;
        final TextView mUnreadView;

        ConversationViewHolder(View itemView) {
            super(itemView);
            mHeadView = itemView.findViewById(R.id.conversation_head);
            mTitleView = itemView.findViewById(R.id.conversation_title);
            mContentView = itemView.findViewById(R.id.conversation_content);
            mUnreadView = itemView.findViewById(R.id.conversation_unread);
        }
    }
}
