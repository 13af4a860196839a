/*
 * Contract for a shared context that holds keyed values, can refresh itself, runs a QueryTask
 * under a SwitchOption and hands out CollectionData by collection type.
 */
package app.core;

import com.taobao.collection.common.CollectionData;
import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.manager.BaseManager;

public interface CollectionContext extends BaseManager {

    Object getValue(String key);

    void setValue(String key, Object value);

    void refresh();

    void execute(QueryTask<?> visitor, SwitchOption option);

    CollectionData getCollection(SwitchOption.CollectionType collectionType);

}
