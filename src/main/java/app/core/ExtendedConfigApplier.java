package app.core;

/**
 * ConfigApplier 的扩展接口
 */
public interface ExtendedConfigApplier extends ConfigApplier {
}
