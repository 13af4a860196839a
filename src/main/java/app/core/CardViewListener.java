package app.core;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * Base listener whose callbacks do nothing unless $ipChange is set; subclasses override only the
 * ones they need.
 */
public abstract class CardViewListener {

    public void onHide(BaseCell cell, View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, targetView});
        }
    }

    public void onExpose(BaseCell cell, View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, targetView});
        }
    }

    /**
     * Receives extra arguments along with the cell and view; the default ignores them.
     */
    public void onExposeWithArgs(BaseCell cell, View targetView, Object[] object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;[Ljava/lang/Object;)V", new Object[]{this, cell, targetView, object});
        }
    }

    /**
     * Deprecated, yet TrackingViewListener still overrides it to send click tracking.
     */
    @Deprecated
    public void onClick(BaseCell cell, View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, targetView});
        }
    }

    public void onShow(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
        }
    }
    public static transient volatile IpChange $ipChange;

}
