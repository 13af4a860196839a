/*
 * Declares how a value of type T is turned into a string and how it is stored.
 */
package app.core;

public interface ValueSerializer<T> {

    /**
     * 将对象序列化成string
     */
    public String serialize(T value);

    /**
     * 存储对象
     */
    public void persist(T value);
}
