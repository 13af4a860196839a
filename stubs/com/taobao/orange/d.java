// Stand-in for the remote-config SDK's update listener (com.taobao.orange.d): told when a namespace's values change.
package com.taobao.orange;

import java.util.Map;

public interface d {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
