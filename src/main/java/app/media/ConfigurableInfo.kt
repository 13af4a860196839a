package app.media

import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.ConfigurableInfoManager

/**
 * A module's switch from the ConfigurableInfoProvider that ConfigManager holds, or the default when
 * none is set; the monitor's filters read their rates, strategies and white list through it.
 */
fun <T> ConfigurableInfoManager.getConfig(module: String, key: String, defaultValue: T): T {
    val provider = ConfigManager.getInstance().configurableInfoProvider ?: return defaultValue
    return provider.getConfig(module, key, defaultValue)
}
