/*
 * When a cell is exposed, runs the parent's handling, then finds the view tagged "TPScroller" and
 * sets its scroller_offset_keep tag to true. If no such view is found, nothing more happens. When
 * $ipChange is set, onExpose hands off to ipc$dispatch.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class ScrollerOffsetCell extends CellListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onExpose(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onExpose(cell, view);
            // findViewWithTag can match the given view itself and returns only the first match in
            // the tree.
            View scroller = view.findViewWithTag("TPScroller");

            if (scroller == null) {
                return;
            }

            scroller.setTag(R.id.scroller_offset_keep, true);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
        }
    }
}
