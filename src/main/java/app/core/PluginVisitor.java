package app.core;

/**
 * 插件遍历接口
 */
public interface PluginVisitor {
    /**
     * Invoked for each Plugin while the plugins are traversed.
     */
    public void onPluginForEach(Plugin plugin);
}
