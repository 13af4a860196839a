/*
 * Warms up message-center resources ahead of use: UI utilities, category page info, the expression
 * table and preloaded classes. It then makes a one-off category-model query for the current
 * identifier. preload keeps no state.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.category.MsgCenterCategoryInit;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.ui.category.ModelCategory;
import com.taobao.message.ui.expression.messagebox.TaoExpressionProvider;
import com.taobao.message.uikit.util.UiUtils;

public class MsgCenterRes {

    public static transient volatile IpChange $ipChange;

    public static void preload() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("preload.()V", new Object[0]);
            return;
        }
        UiUtils.init();
        MsgCenterCategoryInit.getPageInfoInstance();
        TaoExpressionProvider.getInstance().getExpressionTable();
        PreloadClass.load();
        String identifier = TaoIdentifierProvider.getIdentifier();
        ModelCategory modelCategory = new ModelCategory();
        // The subscription is disposed at once and its result is never read; the model is released
        // after "head" is refreshed.
        modelCategory.getUnreadNum(identifier, "root").subscribe().dispose();
        modelCategory.refresh(identifier, "head");
        modelCategory.release();
    }
}
