package app.core;

/**
 * The callbacks every refresh header and footer takes (RefreshComponent extends it); no file calls
 * one of its own.
 */
public interface RefreshCallbacks {
}
