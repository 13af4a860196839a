/*
 * Plugin contract for error logging by tag and message; AndroidLogger implements it.
 */
package app.core;

/**
 * 基础插件
 */

public interface Logger3 extends BifrostPlugin {

    void error(String tag, String message);

}
