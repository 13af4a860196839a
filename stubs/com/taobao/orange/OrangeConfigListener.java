// Stand-in for the remote configuration SDK's listener (com.taobao.orange.OrangeConfigListener): told the namespace that was updated.
package com.taobao.orange;

public interface OrangeConfigListener extends ConfigListener {
    void onConfigUpdate(String namespace);
}
