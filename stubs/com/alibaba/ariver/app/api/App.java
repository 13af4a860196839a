// Stand-in for the mini-app kernel's running app (com.alibaba.ariver.app.api.App): a node of the mini-app engine, which is not rebuilt, with the context it runs in.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface App extends Node {
    void exit();

    AppContext getAppContext();
}
