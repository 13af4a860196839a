/*
 * Abstract holder for icon components whose bind sets the item view's minimum width from the bound
 * data; a set IpChange hook replaces bind.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;

/**
 * 绑定数据时把组件宽度设为itemView的最小宽度
 */
public abstract class SizedViewHolder<T extends BaseIconComponent> extends DetailViewHolder<T> {
    public static transient volatile IpChange $ipChange;

    public SizedViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bind(T data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bvk;)V", new Object[]{this, data});
            return;
        }
        // Null data, or a width of zero or less, leaves the current minimum width unchanged: a
        // width of 0 keeps it, and a width of 120 sets it to 120.
        if (data != null && data.getItemWidth() > 0) {
            itemView.setMinimumWidth(data.getItemWidth());
        }
    }

    public static Object ipc$super(SizedViewHolder self, String methodSignature, Object... args) throws InstantReloadException {
        // No signature is handled here, so every call throws, reporting the signature and its
        // hash.
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "tb/bpq"));
    }
}
