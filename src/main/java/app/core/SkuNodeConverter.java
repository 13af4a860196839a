package app.core;

/**
 * Binds T to DescViewModel when converting from an IDMComponent.
 */
public interface SkuNodeConverter extends IdmComponentConverter<DescViewModel>{
}
