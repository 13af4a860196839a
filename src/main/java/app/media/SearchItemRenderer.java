/*
 * Base for list-item renderers: a subclass supplies a layout id, finds its views in initView and
 * fills them in bindData. The view holder sets itemView, which getContext reads. User actions go
 * out through dispatchEvent to a listener set with setListener. Each method forwards to the
 * $ipChange hook when one is set.
 */
package app.media;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;

public abstract class SearchItemRenderer<T extends BaseSearchItem> {
    public static transient volatile IpChange $ipChange;
    public View itemView;
    private SearchItemAdapter.ItemListener listener;

    public abstract void bindData(T t, int i);

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void setListener(SearchItemAdapter.ItemListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/csd$a;)V", new Object[]{this, listener});
        }
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns null until a view holder has assigned itemView.
            View view = this.itemView;
            if (view != null) {
                return view.getContext();
            }
            return null;
        }
        return (Context) ipChange.ipc$dispatch("b.()Landroid/content/Context;", new Object[]{this});
    }

    public void dispatchEvent(int action, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Events are dropped silently when no listener has been set.
            SearchItemAdapter.ItemListener itemListener = this.listener;
            if (itemListener != null) {
                itemListener.dispatchAction(action, data);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, new Integer(action), data});
    }
}
