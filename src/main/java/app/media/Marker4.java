package app.media;

/**
 * 空接口, 用于标记某一对象
 */
public interface Marker4 {
}
