/*
 * A multimap whose values for each key are kept in lists, backed by a caller-supplied map. The
 * no-argument form uses a HashMap with plain ArrayLists, while passing true for threadSafeLists
 * makes each list this class creates a CopyOnWriteArrayList.
 */
package com.taobao.message.container.annotation.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListMap<K, V> extends AbstractMultimap<K, V, List<V>> {

    public static transient volatile IpChange $ipChange;
    /**
     * Read only in createNewCollection, so it fixes the kind of every list made after
     * construction.
     */
    private final boolean threadSafeLists;

    public ListMap() {
        this(new HashMap(), false);
    }

    public ListMap(Map<K, List<V>> backingMap, boolean threadSafeLists) {
        super(backingMap);
        this.threadSafeLists = threadSafeLists;
    }

    @Override // com.taobao.message.container.annotation.model.AbstractMultimap
    public List<V> createNewCollection() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("createNewCollection.()Ljava/util/List;", new Object[]{this}) : this.threadSafeLists ? new CopyOnWriteArrayList() : new ArrayList();
    }
}
