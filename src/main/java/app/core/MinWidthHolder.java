/*
 * Sets the widget's minimum width from its model when binding, for subclasses to build on.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.WidgetViewHolder;

public abstract class MinWidthHolder<T extends ComponentViewModelBase> extends WidgetViewHolder<T> {
    public transient static volatile IpChange $ipChange;

    public MinWidthHolder(Context context) {
        super(context);
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.WidgetViewHolder
    public void bindData(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bbl;)V", new Object[]{this, t});
        } else if (t != null && t.getMinWidth() > 0) {
            this.view.setMinimumWidth(t.getMinWidth());
        }
    }
}
