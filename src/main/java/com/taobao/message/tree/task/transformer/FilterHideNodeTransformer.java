/*
 * Removes hidden nodes from each emitted list and emits a new list holding only the nodes
 * ContentNodeUtil.isHide rejects.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.util.ContentNodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

import app.media.ComponentMapper;
import app.media.ResultPredicate;

public class FilterHideNodeTransformer implements ObservableTransformer<List<ContentNode>, List<ContentNode>> {
    @Override
    public ObservableSource<List<ContentNode>> apply(Observable<List<ContentNode>> upstream) {
        // Each list becomes an inner Observable that emits exactly one list through toList, even
        // when it is empty, so each input list gives one output list.
        return upstream.flatMap(new ComponentMapper<List<ContentNode>, ObservableSource<List<ContentNode>>>() { //转换成集合
            @Override
            public ObservableSource<List<ContentNode>> apply(List<ContentNode> contentNodes) throws Exception {
                return Observable.fromIterable(contentNodes).filter(new ResultPredicate<ContentNode>() {
                    @Override
                    public boolean test(ContentNode contentNode) throws Exception {
                        // A node is kept only when it is not hidden. For example, [a, b (hidden),
                        // c] becomes [a, c].
                        return !ContentNodeUtil.isHide(contentNode);
                    }
                }).toList().toObservable();
            }
        });
    }
}
