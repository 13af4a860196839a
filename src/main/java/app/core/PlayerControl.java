/*
 * Player-facing name for TimelineEditor; it adds no methods of its own.
 */
package app.core;

public interface PlayerControl extends TimelineEditor {}
