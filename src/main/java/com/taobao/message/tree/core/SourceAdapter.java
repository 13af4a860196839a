package com.taobao.message.tree.core;

import java.util.List;

import io.reactivex.Observable;

/**
 * A source of a tree's dynamic data (conversations, folders): the data it holds now, and its
 * change events while they are enabled.
 */
public interface SourceAdapter {

    void enableEvent(boolean enableEvent);

    Observable<List<DynamicData>> getContentNode();

    /** Data that came after the tree was built without it. */
    void timeoutHandle(List<DynamicData> list);
}
