// Stand-in for the remote configuration service's listener (com.taobao.orange).
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
