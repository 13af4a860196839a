// Stand-in for the remote configuration SDK's listener that hears the update's values (com.taobao.orange, named ConfigMapListener here): told the namespace and its extras.
package com.taobao.orange;

import java.util.HashMap;

public interface ConfigMapListener extends ConfigListener {
    void onConfigUpdate(String namespace, HashMap extras);
}
