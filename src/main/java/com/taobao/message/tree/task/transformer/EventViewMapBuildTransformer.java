/*
 * Fills the view map for each event's node list through ContentNodeUtil, using this object's
 * identifier, and emits the same event.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import app.media.ComponentMapper;

/**
 * EventViewMapBuildTransformer fills the view map of the event's nodes
 */
public class EventViewMapBuildTransformer extends BaseMutilUserObject implements ObservableTransformer<TreeEvent, TreeEvent> {

    public EventViewMapBuildTransformer() {
    }

    public EventViewMapBuildTransformer(String tag) {
        super(tag);
    }

    @Override
    public ObservableSource<TreeEvent> apply(Observable<TreeEvent> upstream) {
        return upstream.map(new ComponentMapper<TreeEvent, TreeEvent>() {
            @Override
            public TreeEvent apply(TreeEvent baseYWObjectDataPackage) throws Exception {
                // Events without a node list pass through untouched, so fillViewMap is never given
                // null.
                if (baseYWObjectDataPackage.getNodeList() != null) {
                    ContentNodeUtil.fillViewMap(baseYWObjectDataPackage.getNodeList(), getIdentifier());
                }
                // The event instance itself is emitted, not a copy.
                return baseYWObjectDataPackage;
            }
        });
    }
}
