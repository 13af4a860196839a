// Stand-in for the remote configuration SDK's listener that hears where an update came from (com.taobao.orange, named CacheAwareConfigListener here): told the namespace and whether its values came from the cache.
package com.taobao.orange;

public interface CacheAwareConfigListener extends ConfigListener {
    void onConfigUpdate(String namespace, boolean fromCache);
}
