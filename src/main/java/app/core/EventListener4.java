/*
 * Callback contract taking an event id, a widget and extra arguments, returning a Result2.
 */
package app.core;

public interface EventListener4 {

    Result2 onEvent(int eventId, Widget widget, Object... args);

}
