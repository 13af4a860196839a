package app.core;

/**
 * 分享框架使用
 */
public interface ShareObserver {
}
