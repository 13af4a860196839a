/*
 * Generic base for search list item views that bind a model of type M. Construction comes from
 * BaseSearchView. Here getLayoutId returns 0 and init does nothing, so a subclass supplies its
 * layout and setup by overriding them and fills the view in bindData. ItemViewHolder wraps one
 * such view for a RecyclerView and keeps it typed so it can be bound without a cast.
 */
package com.taobao.homeai.search.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseSearchItem<M extends BaseSearchBean> extends BaseSearchView {
    public static transient volatile IpChange $ipChange;

    public BaseSearchItem(@NonNull Context context) {
        super(context);
    }

    public BaseSearchItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSearchItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Instant Run entry for super calls; no super methods are patched here
    public static Object ipc$super(BaseSearchItem item, String methodName, Object... args) throws InstantReloadException {
        // No method names are routed, so any name throws InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/base/BaseSearchItem"));
    }

    @Override
    public int getLayoutId() {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        // Returning 0 makes the BaseSearchView constructor skip inflation.
        return 0;
    }

    @Override
    public void init(@NonNull Context context) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    public abstract void bindData(M model, int pos);

    public static class ItemViewHolder<V extends BaseSearchItem> extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public V item;

        public ItemViewHolder(V itemView) {
            super(itemView);
            // Holds the same view as itemView, typed as V so adapters can call bindData on it
            // directly.
            item = itemView;
        }

        // Instant Run entry for super calls; no super methods are patched here
        public static Object ipc$super(ItemViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            // No method names are routed, so any name throws InstantReloadException.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/base/BaseSearchItem$a"));
        }
    }
}
