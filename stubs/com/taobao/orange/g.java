// Stand-in for the remote-config SDK's group listener under its short name (com.taobao.orange.g): told a group was updated, and whether from the cache.
package com.taobao.orange;

public interface g {
    void onConfigUpdate(String groupName, boolean isFromCache);
}
