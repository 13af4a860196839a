/*
 * Sorts each emitted list of content nodes in place, in the reverse of the order given by
 * SortHelper.RawNodeComparator, and passes the same list object downstream.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.core.SortHelper;
import com.taobao.message.tree.core.model.ContentNode;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import app.media.ComponentMapper;

@SuppressWarnings("WeakerAccess")
public class SortNodeTransformer implements ObservableTransformer<List<ContentNode>, List<ContentNode>>{
    @Override
    public ObservableSource<List<ContentNode>> apply(Observable<List<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<List<ContentNode>, List<ContentNode>>() {
            @Override
            public List<ContentNode> apply(List<ContentNode> contentNodeList) throws Exception {
                // Collections.sort changes the caller's list, so anyone else holding it sees the
                // new order; an empty list passes through untouched.
                Collections.sort(contentNodeList, new SortHelper.ReversedComparatorWrapper(new SortHelper.RawNodeComparator()));
                return contentNodeList;
            }
        });
    }
}
