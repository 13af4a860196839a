/*
 * Single-method consumer of one value; ShaderProgram uses it to report each call to use().
 */
package app.media;

public interface Callback3<T> {

    void accept(T t);
}
