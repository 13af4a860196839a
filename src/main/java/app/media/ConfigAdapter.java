package app.media;

/**
 * The privacy engine's remote settings, by key.
 */
public interface ConfigAdapter {

    String getConfig(String key, String defaultValue);
}
