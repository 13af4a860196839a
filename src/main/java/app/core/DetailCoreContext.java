package app.core;

import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

/** The detail page's core context (its controller): the dialog shown over the page, and the page's back key. */
public class DetailCoreContext {
    public DialogFragment dialogFragment;

    /** The page's main controller (its list of components), none until the page makes one. */
    public Object detailController;

    /** The page's data as its node tree, none until the page's data is in. */
    public com.taobao.android.detail.datasdk.model.datamodel.node.NodeTree nodeTree;

    /** The page's SKU model, none until the page's data is in. */
    public com.taobao.tao.newsku.NewSkuModel getSkuModel() {
        return null;
    }

    /** Takes the dialog over the page away on back; false when there is none, and the page itself closes. */
    public boolean handleBackEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
            return true;
        }
        return false;
    }
}
