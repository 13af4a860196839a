// Stand-in for the sensor collection SDK's manager (com.taobao.collection.manager.CollectionManager, a device service not rebuilt): keeps its clients and the collections each switched on; no sensor is read here, so no collection holds data.
package com.taobao.collection.manager;

import android.util.Log;

import com.taobao.collection.common.Code;
import com.taobao.collection.common.CollectionData;
import com.taobao.collection.common.SwitchOption;

import java.util.ArrayList;
import java.util.List;

public class CollectionManager {

    private static final CollectionManager INSTANCE = new CollectionManager();

    private final List<BaseManager> clients = new ArrayList<>();

    public static CollectionManager getInstance() {
        return INSTANCE;
    }

    /** The client's token: its place among the registered clients. */
    public synchronized Integer register(BaseManager client) {
        clients.add(client);
        return clients.size() - 1;
    }

    /** The latest data of a kind; none, since no sensor is read here. */
    public CollectionData getCollection(SwitchOption.CollectionType type) {
        return null;
    }

    public void switchCollection(Code code, SwitchOption option) {
        Log.i("CollectionManager", "switch " + option.getType() + " on=" + option.isOpen() + " for " + code.getModuleToken());
    }
}
