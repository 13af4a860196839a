// Stand-in for the white-screen monitor's collector listener (com.taobao.monitor.terminator.collector): told each piece of system state, then that collection is over.
package com.taobao.monitor.terminator.collector;

import java.util.Map;

public interface CollectListener {
    void onInfo(String tag, Map<String, Object> params);

    void onFinish();
}
