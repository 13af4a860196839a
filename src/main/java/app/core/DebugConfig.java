package app.core;

/**
 * The upload core's debug switch: when on, cached records are dropped and a report is written.
 */
public class DebugConfig {
    public static boolean enabled = false;
}
