package app.core;

/**
 * Marker type with no methods; CardManager holds one and nulls it in destroy.
 */
public interface CardCallback {
}
