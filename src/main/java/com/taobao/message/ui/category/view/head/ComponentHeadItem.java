package com.taobao.message.ui.category.view.head;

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
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List item component registered under NAME: one category entry of the head (icon, title, unread
 * count). A tap or long press goes up as the head's click events with the entry's position, which
 * PresenterCategoryHead handles.
 */
@ExportComponent(name = ComponentHeadItem.NAME, preload = true, register = true)
public class ComponentHeadItem extends AbsComponent<BaseProps> implements IComponentizedListItem<ItemViewObject, BaseProps> {

    public static final String NAME = "component.message.category.headitem";
    public static final String EVENT_CLICK = "event.message.category.head.click";
    public static final String EVENT_LONG_CLICK = "event.message.category.head.long";

    private int mType = -1;
    private final List<View> mPreloadViews = new ArrayList<>();

    /** Inflates count item views ahead (fast mode), used before new ones are inflated. */
    public void preloadSet(Context context, int count) {
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            mPreloadViews.add(inflater.inflate(R.layout.msgcenter_category_head_item, parent, false));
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
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.msgcenter_category_head_item, parent, false);
        return new HeadItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ItemViewObject item, final int position) {
        HeadItemViewHolder holder = (HeadItemViewHolder) viewHolder;
        holder.mTitleView.setText(ObjectUtil.toString(item.data.get("view.title"), ""));
        ConversationHeadOptimizationHelper.getInstance().loadConversationHead(holder.mIconView, ObjectUtil.toString(item.data.get("view.headIcon"), null));
        bindUnread(holder.mUnreadView, item);
        holder.itemView.setOnClickListener(v -> dispatchPosition(EVENT_CLICK, position));
        holder.itemView.setOnLongClickListener(v -> dispatchPosition(EVENT_LONG_CLICK, position));
    }

    /** A positive "view.tipNumber" shows that number; with a non-zero "view.tipType" a plain dot. */
    public static void bindUnread(TextView unreadView, ItemViewObject item) {
        int tipNumber = ObjectUtil.toInt(item.data.get("view.tipNumber"));
        int tipType = ObjectUtil.toInt(item.data.get("view.tipType"));
        unreadView.setVisibility(tipNumber > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(tipNumber > 0 && tipType == 0 ? (tipNumber > 99 ? "99+" : String.valueOf(tipNumber)) : "");
    }

    private boolean dispatchPosition(String name, int position) {
        BubbleEvent<Object> event = new BubbleEvent<>(name);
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

    static class HeadItemViewHolder extends RecyclerView.ViewHolder {
        final com.taobao.uikit.extend.feature.view.TUrlImageView mIconView;
        final TextView mTitleView;
        final TextView mUnreadView;

        HeadItemViewHolder(View itemView) {
            super(itemView);
            mIconView = itemView.findViewById(R.id.head_item_icon);
            mTitleView = itemView.findViewById(R.id.head_item_title);
            mUnreadView = itemView.findViewById(R.id.head_item_unread);
        }
    }
}
