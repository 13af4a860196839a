package com.taobao.message.container.common.component.componentizedlist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.mvp.BaseProps;

public interface IComponentizedListItem<VO, PROPS extends BaseProps> extends IComponentized<PROPS> {
    /**
     * Same value the adapter returns when no type could be computed.
     */
    int UNKOWN_TYPE = -1;

    /**
     * Implemented by the adapter, which hands out type ids from a single shared counter.
     */
    interface ItemViewTypeHelper {
        /**
         * 类型分配器，每次递增1
         */
        int allocateItemType();

        /**
         * 获取当前分配到的类型
         */
        int getItemType();
    }

    /**
     * 根据列表数据类型,区分不同的ItemViewType
     *
     * @param variableVO data
     * @return 配置View类型
     */
    int getItemViewType(VO variableVO, @NonNull ItemViewTypeHelper helper);

    /**
     * 构造显示ViewHolder，即：ItemView
     * <p>
     * <b>其中参数type即 {@link #getItemViewType(Object, ItemViewTypeHelper)} 的返回值，也就是类型Id</b>
     *
     * @param parent adapter
     * @param type   设置的ViewType
     * @return RecyclerView.ViewHolder
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type);

    /**
     * 绑定视图
     *
     * @param holder   ViewHolder
     * @param variable data
     * @param position pos
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder, VO variable, int position);
}
