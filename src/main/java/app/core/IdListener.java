package app.core;

/**
 * The listener that IdRegistry holds for the device-id SDK (setListener/getListener). No file
 * calls it.
 */
public interface IdListener {
}
