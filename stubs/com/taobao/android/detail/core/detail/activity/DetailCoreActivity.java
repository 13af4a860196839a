// Stand-in for the detail SDK's core screen (com.taobao.android.detail.core.detail.activity.DetailCoreActivity), the base of the item detail page: its controller k(), whose model r holds the page's data a (none until a page loads) and whose dialogFragment is the dialog shown over the page (none here); the page's root view, where page-wide popups show.
package com.taobao.android.detail.core.detail.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

public class DetailCoreActivity extends TaobaoBaseActivity {
    private final Controller controller = new Controller();

    public Controller k() {
        return controller;
    }

    /** The page's root view. */
    public View getRootView() {
        return getWindow().getDecorView();
    }

    public static class Controller {
        public Model r;
        public DialogFragment dialogFragment;
    }

    public static class Model {
        public DataContext a;
    }
}
