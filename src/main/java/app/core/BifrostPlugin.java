package app.core;

/**
 * 基础插件
 */

public interface BifrostPlugin {

}
