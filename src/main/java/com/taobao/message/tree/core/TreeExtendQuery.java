package com.taobao.message.tree.core;

import com.taobao.message.tree.core.model.ContentNode;

import java.util.List;

/**
 * The queries TreeStretch runs on a tree: the nodes whose config holds a stretch rule, by their
 * stretchPriority (order 0 ascending, 1 descending), and those holding a prepareStretch rule.
 */
public interface TreeExtendQuery {

    List<ContentNode> listStretchOrderByPriority(Tree tree, int order);

    List<ContentNode> listPrepareStretch(Tree tree);
}
