/*
 * Callback that receives one Plugin per invocation, for walking over plugins.
 */
package app.core;

import com.taobao.tao.log.godeye.core.plugin.runtime.Plugin;

/**
 * 插件遍历接口
 */
public interface PluginVisitor {
    public void onPluginForEach(Plugin plugin);
}
