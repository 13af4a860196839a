package com.alibaba.android.cart.kit.core;

import android.content.Context;
import android.view.View;

/**
 * 根据对应的类型创建UI视图,每个UI视图对应一类数据
 */
public interface ViewFactory<VIEW_TYPE extends View, DATA_TYPE, HOLDER_TYPE extends CartViewHolder<VIEW_TYPE, DATA_TYPE>> {
    /**
     * 创建视图
     *
     * @param context 上下文
     * @return holder
     */
    HOLDER_TYPE createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> cartEngine);
}
