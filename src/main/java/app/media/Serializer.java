/*
 * Generic pair of callbacks: handle consumes a value, and getKey derives a string key from one.
 */
package app.media;

public interface Serializer<T> {
    void handle(T data);
    String getKey(T key);
}
