// Stand-in for the mini-app kernel's page context (com.alibaba.ariver.app.api.PageContext): the screen a page of the mini-app shows in, its title bar and its container (no engine makes either here, so none).
package com.alibaba.ariver.app.api;

import android.app.Activity;

import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;

public interface PageContext {
    Activity getActivity();

    default TitleBar getTitleBar() {
        return null;
    }

    default PageContainer getPageContainer() {
        return null;
    }
}
