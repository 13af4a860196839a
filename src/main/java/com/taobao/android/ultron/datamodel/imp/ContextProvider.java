package com.taobao.android.ultron.datamodel.imp;

import com.taobao.android.ultron.common.CommonContext;

/**
 * Hands out the one common context of a data model.
 */
public class ContextProvider {

    private final CommonContext context;

    public ContextProvider(DataModel model) {
        this.context = new CommonContext(model);
    }

    public CommonContext getContext() {
        return context;
    }
}
