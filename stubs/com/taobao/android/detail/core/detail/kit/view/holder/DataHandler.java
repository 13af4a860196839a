// Stand-in for com.taobao.android.detail.core.detail.kit.view.holder.DataHandler, a class that the first commit uses and holds in no file of its package, written from its callers: the detail kit's holder of a component's view that ComponentHolderFactory's factories make, the stand-in BaseViewHolder under the name its holders extend.
package com.taobao.android.detail.core.detail.kit.view.holder;

import android.content.Context;

/** The detail kit's holder of a component's view under the name its holders extend: a {@link BaseViewHolder}. */
public abstract class DataHandler<T> extends BaseViewHolder<T> {

    public DataHandler(Context context) {
        super(context);
    }
}
