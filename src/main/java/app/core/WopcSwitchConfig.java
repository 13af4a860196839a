/*
 * Maps two switch names to OrangeConfig values that default to "false", and returns null for any
 * other name.
 */
package app.core;

import com.taobao.orange.OrangeConfig;
import com.taobao.wopccore.service.ValueFormatter;

/**
 * 单纯把wopc里的配置开关转接给ValueFormatter
 */
public class WopcSwitchConfig implements ValueFormatter  {


    @Override
    public String formatValue(String s) {
        // Each name reads its own namespace and key; the string "false" is returned when the
        // config has no value.
        if("weex_validate_strict".equals(s)){
            return OrangeConfig.getInstance().getConfig("js_bridge_auth_config", "wx_module_auth", "false");
        } else if("closeAuth".equals(s)){
            return OrangeConfig.getInstance().getConfig("group_wopc_important", "closeAuth", "false");
        }
        return null;
    }
}
