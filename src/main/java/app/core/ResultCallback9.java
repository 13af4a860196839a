/*
 * Two-argument callback: accept receives a target object and a result value for it.
 */
package app.core;

public interface ResultCallback9<T, E> {
    void accept(T target, E result);
}
