package android.taobao.windvane.jsbridge;

/** The plugin base under its short name: a plugin that the bridge makes and calls as any WVApiPlugin. */
public abstract class c extends WVApiPlugin {
}
