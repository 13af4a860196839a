/*
 * Draws a RecyclerView whose rows come from components picked per row by name. getItemViewType
 * looks up each row's component in the OpenContext memory cache. It falls back to degradeItem when
 * there is no context or name, when the component isn't cached yet (it is then fetched and the
 * list refreshed), or when the component throws or returns a negative type. The chosen item is
 * assembled into mComponentGroup and stored by view type in mTypeItems, which onCreateViewHolder
 * and onBindViewHolder read, so getItemViewType must run for a type before its holders are made.
 */
package com.taobao.message.container.common.component.componentizedlist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;

import java.util.ArrayList;
import java.util.List;

import app.core.MainThreadScheduler2;

/**
 * 组件化列表Adapter
 */
public abstract class ComponentizedListAdapter<VO> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IComponentizedListItem.ItemViewTypeHelper {

    /**
     * ComponentizedListAdapter Log TAG
     */
    private static final String TAG = "CompListAdapter";

    /**
     * 外层框架上下文
     */
    public final OpenContext mOpenContext;

    /**
     * 列表持有的组件组
     * <p>
     * 用于包装被切换的组件
     * </p>
     */
    public AbsComponentGroup mComponentGroup;

    /**
     * 当前组件
     */
    public IComponentizedListItem mCurrentItem;

    /**
     * 数据列表
     */
    public List<VO> mData = new ArrayList<>();

    /**
     * 记录ViewType
     */
    private int maxType = -1;

    /**
     * 记录每个ViewType对应的组件
     */
    private final SparseArray<IComponentizedListItem> mTypeItems = new SparseArray<>();

    /**
     * openContext may be null, in which case every row uses the degrade item; componentGroup is
     * dereferenced by assembleItemIfNeed on each getItemViewType call, so it must not be null.
     */
    public ComponentizedListAdapter(OpenContext openContext, AbsComponentGroup componentGroup) {
        mOpenContext = openContext;
        mComponentGroup = componentGroup;
    }

    /**
     * 设置数据，通常是作为初始化使用，因此不会触发adapter的notify行为
     */
    public void setData(List<VO> data) {
        // A null list is ignored and the old data kept; otherwise the list is held by reference,
        // so later changes the caller makes to it show in the adapter.
        if (data != null) {
            mData = data;
        }
    }

    /**
     * 获取当前数据列表
     *
     * @return 数据
     */
    public List<VO> getData() {
        return mData;
    }

    /**
     * ViewHolder 取决于itemViewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LocalLog.d(TAG, "[onCreateViewHolder] type:" + type);
        // The item is the one that getItemViewType recorded for this type.
        IComponentizedListItem item = mTypeItems.get(type);
        // A type missing from mTypeItems falls back to mCurrentItem, the item picked by the most
        // recent getItemViewType call.
        RecyclerView.ViewHolder holder = (item != null ? item : mCurrentItem).onCreateViewHolder(parent, type);

        return holder;
    }

    /**
     * 数据绑定同样取决于ViewHolder类型，判断逻辑见getItemViewType
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalLog.d(TAG, "[onBindViewHolder] type:" + holder.getItemViewType() + " position:" + position);
        try {
            IComponentizedListItem item = mTypeItems.get(holder.getItemViewType());
            (item != null ? item : mCurrentItem).onBindViewHolder(holder, mData.get(position), position);
        } catch (Exception exception) {
            LocalLog.e(TAG, exception.getMessage());
            //Do not bother production by exception above. As it should be caught at development time.
            if (Env.isDebug()) {
                throw exception;
            }
        }

    }

    /**
     * 切换组件的核心方法
     */
    @Override
    public int getItemViewType(int position) {
        // Cleared first so the item from the previous position cannot carry over into this one.
        mCurrentItem = null;
        VO data = mData.get(position);
        String itemName = getItemName(data);
        boolean degraded = false;

        LocalLog.d(TAG, "[getItemViewType] name:" + itemName + " position:" + position);
        //mOpenContext为空或没有组件名时直接使用降级组件，不会发生组件切换
        if (mOpenContext != null && !TextUtils.isEmpty(itemName)) {
            mCurrentItem = (IComponentizedListItem) mOpenContext.getComponentFromMemory(itemName);
            // With nothing cached, each such call starts a new fetch; on success the whole list is
            // redrawn on the main thread, so getItemViewType runs again for every row, while on
            // failure only a log is written and the row keeps the degrade item.
            if (mCurrentItem == null) {
                final String name = itemName;
                //如果有对应的name，则发起对应组件请求，获取成功后刷新列表
                mOpenContext.getComponent(itemName).observeOn(MainThreadScheduler2.mainThread())
                        .subscribe(componentized -> {
                            LocalLog.d(TAG, "[switch view] name:" + name);
                            notifyDataSetChanged();
                        }, throwable -> {
                            LocalLog.e(TAG, "[getComponent] name:" + name + " failed");
                        });

                //请求完成前先采用降级组件
                mCurrentItem = degradeItem(itemName, data);
                // Marks the type as coming from the fallback, so a negative type from it is
                // accepted rather than retried.
                degraded = true;
            }
        } else {
            mCurrentItem = degradeItem(null, data);
            degraded = true;
        }

        int type = -1;
        try {
            //未降级的组件返回无效type时转为降级处理
            assembleItemIfNeed(mCurrentItem);
            type = mCurrentItem.getItemViewType(data, this);
            // Example: a fetched component returning -1 lands in the catch and the row is retyped
            // by degradeItem; that fallback call is not guarded, so its exceptions propagate.
            if (!degraded && type < 0) {
                throw new IllegalArgumentException("type < 0, try degradeItem");
            }
        } catch (Exception exception) {
            //组件返回错误类型或者工作异常，取降级组件进行处理
            LocalLog.e(TAG, exception.getMessage());
            // The type is recomputed from the fallback item.
            mCurrentItem = degradeItem(itemName, data);
            assembleItemIfNeed(mCurrentItem);
            type = mCurrentItem.getItemViewType(data, this);
        }

        // One item per type: if two items return the same type the later one overwrites the
        // earlier and then creates and binds every holder of that type.
        mTypeItems.put(type, mCurrentItem);
        return type;
    }

    /**
     * A null or empty name sends the row straight to degradeItem.
     */
    @Nullable
    public abstract String getItemName(VO inVO);

    /**
     * Must return an item, since the result is used without a null check; itemName is null when
     * there is no context or no name.
     */
    @NonNull
    public abstract IComponentizedListItem degradeItem(@Nullable String itemName, VO inData);

    @Override
    public int getItemCount() {
        LocalLog.d(TAG, "[getItemCount] :" + mData.size());
        return mData.size();
    }

    @Override
    public int allocateItemType() {
        // Pre-increments from -1, so the first call returns 0, the next 1, giving items distinct
        // type ids.
        return ++maxType;
    }

    @Override
    public int getItemType() {
        // The last id handed out, or -1 before any allocation.
        return maxType;
    }

    /**
     * 组装Component parent is this
     */
    public void assembleItemIfNeed(IComponentizedListItem item) {
        //在未关联父节点或者关联父节点不是指定的组件组，或组件组中不存在该组件时进行组装
        if ((item instanceof AbsComponent && mComponentGroup != ((AbsComponent) item).getParent())
                || mComponentGroup.getComponentByName(item.getName()) == null) {
            // Runs on every getItemViewType call; the check keeps an item already in this group
            // from being assembled again.
            mComponentGroup.assembleComponent(item);
        }
    }
}
