/*
 * Emits each node list unchanged after calling ContentNodeUtil.fillViewMap on it with this
 * object's identifier. Because the same list instance goes downstream, whatever fillViewMap
 * changes on its nodes is what later steps see.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.List;

import app.media.ComponentMapper;

/**
 * Fills the view map of each node in the list.
 */

public class ListViewMapBuildTransformer extends BaseMutilUserObject implements ObservableTransformer<List<ContentNode>, List<ContentNode>> {

    public ListViewMapBuildTransformer(String identifier) {
        super(identifier);
    }

    public ListViewMapBuildTransformer() {
    }

    @Override
    public ObservableSource<List<ContentNode>> apply(Observable<List<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<List<ContentNode>, List<ContentNode>>(){

            @Override
            public List<ContentNode> apply(List<ContentNode> list) throws Exception {
                ContentNodeUtil.fillViewMap(list, getIdentifier());
                // The input list itself is returned, not a copy.
                return list;
            }
        });
    }
}
