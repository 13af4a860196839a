// Stand-in for the mini-app kernel's page factory (com.alibaba.ariver.app.proxy.RVPageFactory): the proxy the engine, not rebuilt, asks to make each page of an app from its url and parameters.
package com.alibaba.ariver.app.proxy;

import android.os.Bundle;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;

public interface RVPageFactory {
    PageNode createPage(App app, String url, Bundle startParams, Bundle extras);
}
