package app.media;

public interface Serializer<T> {
    void save(T data);
    /**
     * Derives a string key from a value of the same type.
     */
    String toKey(T key);
}
