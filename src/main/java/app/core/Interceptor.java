/*
 * Single-method check; the registry runs execute in registration order.
 */
package app.core;

public interface Interceptor {
    InterceptResult execute();
}
