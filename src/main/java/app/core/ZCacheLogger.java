package app.core;

/**
 * @Description 日志打印，支持不同的打印级别
 */
public interface ZCacheLogger extends Logger4 {

}
