package app.core;

/** The widget an {@link EventListener4} is told an event on (no caller reads a member of it). */
public interface Widget {
}
