/*
 * Adapts change callbacks from an ObservableList of SRC items: a ranged change is turned into the
 * set of items now in that range and handed to notify with an OnListChangedType tag. Every method
 * first reads the shared static $ipChange; when it is set, the call is forwarded there, and where
 * a return follows the local body is skipped. In this base class, inserts, removals, moves,
 * whole-list changes and notify itself do nothing beyond that forwarding, and subclasses can
 * override them.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import android.databinding.ObservableList;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;

public abstract class ObserverListBinder<SRC, DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>> {

    /**
     * When non-null, this receives each call as a descriptor string naming the method and its JVM
     * signature, plus an argument array whose first entry is this; volatile makes an assignment
     * visible to the next call on any thread.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ObserverListBinder";

    public void notify(OnListChangedType onItemRangeChanged, HashSet<SRC> srcHashSet) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notify.(Lcom/taobao/message/platform/dataprovider/list_data_provider/OnListChangedType;Ljava/util/HashSet;)V", new Object[]{this, onItemRangeChanged, srcHashSet});
        }
    }

    @Override
    public void onChanged(ObservableList<SRC> srcs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChanged.(Landroid/databinding/ObservableList;)V", new Object[]{this, srcs});
        }
    }

    @Override
    public void onItemRangeChanged(ObservableList<SRC> srcs, int positionStart, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeChanged.(Landroid/databinding/ObservableList;II)V", new Object[]{this, srcs, new Integer(positionStart), new Integer(itemCount)});
            return;
        }
        // The items are read while the callback runs, so the set holds what the list contains at
        // those positions after the change.
        HashSet<SRC> srcs1 = getChangedListSet(srcs, positionStart, itemCount);
        notify(OnListChangedType.onItemRangeChanged, srcs1);
    }

    @Override
    public void onItemRangeInserted(ObservableList<SRC> srcs, int positionStart, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeInserted.(Landroid/databinding/ObservableList;II)V", new Object[]{this, srcs, new Integer(positionStart), new Integer(itemCount)});
        }
    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> srcs, int fromPosition, int toPosition, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeMoved.(Landroid/databinding/ObservableList;III)V", new Object[]{this, srcs, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)});
        }
    }

    @Override
    public void onItemRangeRemoved(ObservableList<SRC> srcs, int positionStart, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeRemoved.(Landroid/databinding/ObservableList;II)V", new Object[]{this, srcs, new Integer(positionStart), new Integer(itemCount)});
        }
    }

    /**
     * Collects the items at indices from positionStart up to, but not including, positionStart +
     * itemCount, so a start of 2 and a count of 3 reads indices 2, 3 and 4. Order is lost and
     * equal items collapse, so if indices 2 and 4 hold equal items the set has two entries. A
     * count of 0 gives an empty set, and an index past the end of the list fails in get.
     */
    private HashSet<SRC> getChangedListSet(ObservableList<SRC> srcs, int positionStart, int itemCount) {
        IpChange ipChange = $ipChange;
        HashSet<SRC> srcHashSet;
        if (ipChange != null) {
            srcHashSet = (HashSet<SRC>) ipChange.ipc$dispatch("getChangedListSet.(Landroid/databinding/ObservableList;II)Ljava/util/HashSet;", new Object[]{this, srcs, new Integer(positionStart), new Integer(itemCount)});
            return srcHashSet;
        }
        srcHashSet = new HashSet<SRC>();
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            SRC item = srcs.get(i);
            srcHashSet.add(item);
        }
        return srcHashSet;
    }
}
