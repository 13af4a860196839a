/*
 * Callbacks that EventDispatcher3 invokes on each registered listener, in its notify methods.
 */
package app.core;

public interface EventListener5 {
    public abstract void onFirst(String first, String second, String third);

    public abstract void onSecond(String first, String second, String third);
}
