package com.taobao.message.tree.core;

import java.util.List;

/**
 * The trees of one account, by tree id.
 */
public interface TreeManager {

    /** Builds the tree of this id from its config and keeps it. */
    boolean initTree(String treeId);

    void releaseTree(String treeId);

    Tree getTree(String treeId);

    List<Tree> getAllTree();
}
