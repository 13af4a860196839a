package app.core;

/**
 * Parameters of a mask effect, e.g. {@link ColorRangeConfig}.
 */
public abstract class EffectParams {
}
