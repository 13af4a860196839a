// Stand-in for the mini-app kernel's node (com.alibaba.ariver.kernel.api.node.Node): an app or page of the running mini-app, which services are asked about.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
}
