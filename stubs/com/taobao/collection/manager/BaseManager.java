// Stand-in for the sensor collection SDK's client (com.taobao.collection.manager.BaseManager): what registers with the collection manager and is handed each collected event.
package com.taobao.collection.manager;

import com.taobao.collection.common.CollectionData;

public interface BaseManager {
    void handleEvent(CollectionData event);
}
