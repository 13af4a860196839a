package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.widget.action.IRefluxAction;

import app.core.NavBarAction;

public abstract class BaseAction extends NavBarAction {
    // Page type reported with tracking events; empty when the frame type does not apply.
    public String getPageType(AppContext2 page, IRefluxAction callback) {
        if (page != null && FrameType.isMiniApp(page.getApp().getFrameType())) {
            // The home page takes precedence, so a home page with a callback still reports
            // "index". A null page gives "".
            return page.isHomePage() ? "index" : callback != null ? "reflux" : "subpage";
        }
        return "";
    }
}
