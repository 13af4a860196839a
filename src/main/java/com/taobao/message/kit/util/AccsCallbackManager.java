package com.taobao.message.kit.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks waiting on ACCS connection changes. A callback may remove itself while it is
 * being told.
 */
public class AccsCallbackManager {
    private static final AccsCallbackManager INSTANCE = new AccsCallbackManager();

    private final List<AccsCallBack> callBacks = new CopyOnWriteArrayList<>();

    public static AccsCallbackManager getInstance() {
        return INSTANCE;
    }

    public void addAccsCallBack(AccsCallBack callBack) {
        callBacks.add(callBack);
    }

    public void removeCallBack(AccsCallBack callBack) {
        callBacks.remove(callBack);
    }
}
