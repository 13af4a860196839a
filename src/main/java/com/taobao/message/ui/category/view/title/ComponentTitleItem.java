package com.taobao.message.ui.category.view.title;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List item component registered under NAME: a section title (such as "messages of two weeks
 * ago") with its icon, placed in the conversation list by the page config's title addon.
 */
@ExportComponent(
        name = ComponentTitleItem.NAME,
        preload = true,
        register = true
)
public class ComponentTitleItem extends AbsComponent<BaseProps> implements IComponentizedListItem<ItemViewObject, BaseProps> {
    public static final String NAME = "component.message.category.title";

    private int mType = -1;

    /** Item views inflated ahead of the list (fast mode), used before new ones are inflated. */
    private final List<View> mPreloadViews = new ArrayList<>();

    /** Inflates count item views ahead, so the list's first binds don't wait on inflation. */
    public void preloadSet(Context context, int count) {
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            mPreloadViews.add(inflater.inflate(R.layout.msgcenter_category_title_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(ItemViewObject item, @NonNull IComponentizedListItem.ItemViewTypeHelper typeHelper) {
        if (mType < 0) {
            mType = typeHelper.allocateItemType();
        }
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!mPreloadViews.isEmpty()) {
            return new TitleViewHolder(mPreloadViews.remove(0));
        }
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msgcenter_category_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ItemViewObject object, int position) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        // A TitleViewObject carries its own title and icon; a config addon gives them as
        // "view.title" and "view.headIcon" (the same keys as the conversation items).
        String title = object instanceof TitleViewObject ? ((TitleViewObject) object).title : null;
        String icon = object instanceof TitleViewObject ? ((TitleViewObject) object).icon : null;
        if (title == null && object.data != null) {
            title = ObjectUtil.toString(object.data.get("view.title"), "");
        }
        if (icon == null && object.data != null) {
            icon = ObjectUtil.toString(object.data.get("view.headIcon"), null);
        }
        titleHolder.mTitleView.setText(title);
        titleHolder.mIconView.setVisibility(icon == null || icon.length() == 0 ? View.GONE : View.VISIBLE);
        ConversationHeadOptimizationHelper.getInstance().loadConversationHead(titleHolder.mIconView, icon);
    }

    @Override
    public @NonNull
    String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public @Nullable
    View getUIView() {
        return null;
    }
}
