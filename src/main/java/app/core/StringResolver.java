/*
 * Plugin contract resolving text with a given prefix and suffix.
 */
package app.core;

/**
 * 基础插件
 */

public interface StringResolver extends BifrostPlugin {

    String resolve(String text, String prefix, String suffix);

}
