// Stand-in for the detail SDK's core screen (com.taobao.android.detail.core.detail.activity.DetailCoreActivity), the base of the item detail page: its controller k(), whose model r holds the page's data a (none until a page loads).
package com.taobao.android.detail.core.detail.activity;

import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

public class DetailCoreActivity extends TaobaoBaseActivity {
    private final Controller controller = new Controller();

    public Controller k() {
        return controller;
    }

    public static class Controller {
        public Model r;
    }

    public static class Model {
        public DataContext a;
    }
}
