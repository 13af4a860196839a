/*
 * A sink that LogDelegate.log forwards messages and their arguments to.
 */
package app.core;

/**
 * 日志接口类
 */
public interface Logger5 {

    public void log(String message, Object ... args);
}
