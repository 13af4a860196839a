package app.core;

/**
 * The device-id settings that IdRegistry holds for the process. No file reads or sets one.
 */
public class IdSettings {
}
