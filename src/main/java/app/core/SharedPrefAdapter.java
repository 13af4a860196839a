package app.core;

/**
 * The Weex runtime's shared preferences adapter, one of those its host hands it in WeexRuntimeConfig; the
 * runtime only keeps it and gives it back.
 */
public interface SharedPrefAdapter {
}
