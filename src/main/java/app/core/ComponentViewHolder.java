/*
 * RecyclerView view holder that keeps its item view and bound data in public fields; whether it
 * reports itself visible depends on the data, not the view.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.alibaba.ip.runtime.IpChange;

public class ComponentViewHolder<C, V extends View> extends RecyclerView.ViewHolder implements VirtualLayoutManager.b {
    public static transient volatile IpChange $ipChange;
    public V view;
    public C data;

    public void setData(C data) {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * Does nothing unless the $ipChange hook is set; in that case the call is forwarded to the
     * hook.
     */
    public void recycle() {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.android.vlayout.VirtualLayoutManager.b
    public boolean a() {
        IpChange ipChange = this.$ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : (this.data instanceof Visibility) && ((Visibility) this.data).isVisible();
    }

    protected ComponentViewHolder(V view) {
        super(view);
        this.view = view;
    }
}
