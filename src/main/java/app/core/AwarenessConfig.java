package app.core;

/**
 * The settings the awareness manager is started with (written from its one caller,
 * AwarenessManager.init, which takes it and reads none of it).
 */
public class AwarenessConfig {
}
