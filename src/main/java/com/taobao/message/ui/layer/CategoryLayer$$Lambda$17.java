/*
 * Item-click listener that passes the adapter view, clicked view, position and row id straight to
 * CategoryLayer._lambda$loadMenu$220, along with the layer captured at creation. Both
 * lambdaFactory$ and onItemClick first read the static $ipChange hook. When the hook is set, the
 * call goes through ipc$dispatch, with position and id boxed into Integer and Long for the
 * argument array.
 */
package com.taobao.message.ui.layer;

import android.view.View;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.IpChange;

public final class CategoryLayer$$Lambda$17 implements AdapterView.OnItemClickListener {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$17(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$17(categoryLayer) : (AdapterView.OnItemClickListener) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Landroid/widget/AdapterView$OnItemClickListener;", new Object[]{categoryLayer});
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Arguments are forwarded in the listener's own order, and no bounds check on the
            // position is done here.
            CategoryLayer._lambda$loadMenu$220(this.arg$1, adapterView, view, i, j);
        } else {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(i), new Long(j)});
        }
    }
}
