/*
 * Finds the view tagged "TwoForms" inside the clicked view, or failing that in its parent, and
 * calls doAnim(true) on it; params, container and cell are not used.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.cmykit.componentNew.IHEStateView;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class TwoFormsAnimAction implements ClickListenerHolder.ClickEventHandler {
    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        View doAnimView = view.findViewWithTag("TwoForms");
        if (doAnimView == null) {
            // Fallback lets the tagged view be a sibling of the clicked view.
            doAnimView = ((ViewGroup) view.getParent()).findViewWithTag("TwoForms");
        }
        ((IHEStateView) doAnimView).doAnim(true);
    }
}
