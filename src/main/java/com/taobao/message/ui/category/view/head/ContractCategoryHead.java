package com.taobao.message.ui.category.view.head;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;

/**
 * The message center's head (the row of category entries above the list): its props name the
 * tree folder its entries come from (modelCode); its list property is "categoryhead".
 */
public class ContractCategoryHead {

    public static final String NAME = "component.message.category.head";

    public static class Props extends BaseProps {
        public String modelCode = "";

        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup siteView) {
            super(openContext, siteView);
        }
    }

    public static class State extends BaseState {
    }
}
