package app.core;

/**
 * The config data that a {@link ConfigContainer} holds and hands to the analytics config store
 * on create (AnalyticsConfig.Builder); its callers read no field of it.
 */
public class ConfigData {
}
