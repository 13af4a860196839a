package app.core;

import app.media.DescModel2;

/**
 * Binds T to the description view model (DescModel2) when converting from an IDMComponent.
 */
public interface SkuNodeConverter extends IdmComponentConverter<DescModel2>{
}
