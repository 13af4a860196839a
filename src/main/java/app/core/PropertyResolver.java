/*
 * One strategy for reading a named property; readProperty calls canResolve before resolve.
 */
package app.core;

public interface PropertyResolver {
    boolean canResolve(Object target, Class<?> type, String name);

    Object resolve(Object target, Class<?> type, String name);
}
