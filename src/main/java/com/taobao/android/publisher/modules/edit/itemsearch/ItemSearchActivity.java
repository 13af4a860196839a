/*
 * Screen for searching items. It plugs a model, UI and presenter into the shared base activity,
 * and supplies the layout and the page identifier string.
 */
package com.taobao.android.publisher.modules.edit.itemsearch;

import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class ItemSearchActivity extends BaseMVPActivity<ItemSearchModel, ItemSearchUI, ItemSearchPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_search;
    }

    @Override
    public String getFirstValue() {
        return "Page_iHomeAPP_Item_Search";
    }
}
