/*
 * Answers two known keys by looking them up in Orange config, with "false" as the default. Any
 * other key gives null.
 */
package app.media;

import com.taobao.orange.OrangeConfig;
import com.taobao.wopccore.service.ConfigService;

/**
 *
 * WOPC config value provider
 */
public class ConfigValueProvider implements ConfigService {

    @Override
    public String getConfig(String key) {
        if ("weex_validate_strict".equals(key)) {
            return OrangeConfig.getInstance().getConfig("js_bridge_auth_config", "wx_module_auth", "false");
        } else if ("closeAuth".equals(key)) {
            return OrangeConfig.getInstance().getConfig("group_wopc_important", "closeAuth", "false");
        }
        return null;
    }
}
