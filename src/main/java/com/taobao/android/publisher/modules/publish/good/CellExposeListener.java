/*
 * Hooks into the goods list container as a tangram cell exposure listener, and normally just
 * passes each exposure to the parent CellListener.onExpose. When $ipChange holds a dispatcher,
 * onExpose forwards the cell and view to it instead, and ipc$super gives that dispatcher a way
 * back into the parent method.
 */
package com.taobao.android.publisher.modules.publish.good;

import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.CellListener;

public class CellExposeListener extends CellListener {
    public static transient volatile IpChange $ipChange;
    public final GoodSelectFragment fragment;

    public CellExposeListener(GoodSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpose(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
            return;
        }
        super.onExpose(cell, view);
    }

    /**
     * Matches the requested name by its hash. The single supported name is routed to the parent
     * onExpose with the cell and view taken from args, and any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(CellExposeListener listener, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -604108670) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/publish/good/GoodSelectFragment$2"));
        }
        listener.super$onExpose((BaseCell) args[0], (View) args[1]);
        return null;
    }

    /**
     * Private bridge to the parent onExpose, which ipc$super, being static, cannot reach with a
     * plain super call.
     */
    private void super$onExpose(BaseCell cell, View view) {
        super.onExpose(cell, view);
    }
}
