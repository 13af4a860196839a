/*
 * Passes data packages through unchanged: apply returns the upstream observable itself, so no
 * grouping or reordering takes place here.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.DataPackage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class GroupByTypeTransformer implements ObservableTransformer<DataPackage<List<ContentNode>>, DataPackage<List<ContentNode>>> {
    @Override
    public ObservableSource<DataPackage<List<ContentNode>>> apply(Observable<DataPackage<List<ContentNode>>> upstream) {

        return upstream;
    }
}
