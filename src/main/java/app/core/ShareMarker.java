package app.core;

/**
 * 标示接口
 */
public interface ShareMarker {
}
