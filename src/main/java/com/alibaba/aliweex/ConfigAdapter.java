/*
 * Looks up configuration, either as a whole map per key or as one value with a default.
 */
package com.alibaba.aliweex;

import java.util.Map;

public interface ConfigAdapter {

    Map<String,String> getConfigs(String key);

    String getConfig(String key, String subKey, String def);

}
