// Stand-in for the location SDK's person config source (com.taobao.client.isv.config.manager.person), a remote config service, written from DefaultConfigManager.
package com.taobao.client.isv.config.manager.person;

import com.taobao.client.isv.config.manager.ConfigRegistry;
import com.taobao.client.isv.config.manager.auks.AuksConfigFactory;

import tb.ConfigManager2;

/** Makes the person source: like the auks source, it has no config (none is fetched here). */
public class PersonConfigFactory {
    public static ConfigManager2 create(final ConfigRegistry registry) {
        return AuksConfigFactory.create(registry);
    }
}
