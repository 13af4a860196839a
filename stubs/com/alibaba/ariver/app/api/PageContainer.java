// Stand-in for the mini-app kernel's page container (com.alibaba.ariver.app.api.PageContainer): the view a page renders in.
package com.alibaba.ariver.app.api;

import android.view.View;

public interface PageContainer {
    View getView();
}
