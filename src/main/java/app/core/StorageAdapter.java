package app.core;

/**
 * The Weex runtime's storage adapter, one of those its host hands it in WeexRuntimeConfig; the
 * runtime only keeps it and gives it back.
 */
public interface StorageAdapter {
}
