/*
 * Declares an interceptor that reports its current InterceptorState.
 */
package app.media;

public interface Interceptor2 {

    InterceptorState getState();

}
