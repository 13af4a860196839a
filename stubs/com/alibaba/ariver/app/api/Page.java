// Stand-in for the mini-app kernel's page (com.alibaba.ariver.app.api.Page): a node of the mini-app engine, which is not rebuilt, with the context of the screen it shows in, its url, its render and its app.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface Page extends Node {
    PageContext getPageContext();

    /** The page's url. */
    String getPageURI();

    /** The view that draws the page. */
    com.alibaba.ariver.engine.api.Render getRender();

    /** The app the page belongs to. */
    App getApp();
    /** The parameters the page was started with. */
    android.os.Bundle getStartParams();
}
