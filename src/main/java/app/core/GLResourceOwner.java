/*
 * Checks, releases and asynchronously reports on GL objects; GLContext implements it.
 */
package app.core;

public interface GLResourceOwner {
    <T extends GLObject> void submitWithCallback(Listener2<T[]> callback, T... resources);

    boolean isReady(GLObject... resources);

    void release(GLObject... resources);
}
