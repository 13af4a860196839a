package app.core;

/**
 * Handed to ConfigManager4 with a config to apply.
 */
public interface ConfigLoadListener {
}
