/*
 * Receiver for TaskKey events delivered by EventDispatcher2 for a registered tag.
 */
package app.core;

public interface EventListener3 {
     void onEvent(TaskKey task);
}
