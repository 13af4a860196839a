package app.core;

/**
 * An event of the drawing that `DrawingHookRegistry` hands to the hook set there (a `FilterVisitor`).
 * No file reads anything of it.
 */
public interface DrawingEvent {
}
