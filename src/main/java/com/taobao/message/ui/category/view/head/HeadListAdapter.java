package com.taobao.message.ui.category.view.head;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.ui.category.view.CategoryListAdapter;

/**
 * The head's row of category entries, each shown by its item component (the head item).
 */
public class HeadListAdapter extends CategoryListAdapter {

    public HeadListAdapter(OpenContext openContext, ComponentCategoryHead componentGroup) {
        super(openContext, componentGroup);
    }
}
