// Stand-in for the mini-app kernel's page (com.alibaba.ariver.app.api.Page): a node of the mini-app engine, which is not rebuilt, with the context of the screen it shows in.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface Page extends Node {
    PageContext getPageContext();
}
