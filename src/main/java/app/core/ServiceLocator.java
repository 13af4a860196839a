package app.core;

/**
 * 统一获取扩展服务
 */
public interface ServiceLocator {
    /**
     * 获取指定Class的扩展服务
     */
    <T> T getService(Class<T> cls);
}
