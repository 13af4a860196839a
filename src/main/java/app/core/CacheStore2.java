/*
 * Contract for reading and writing one cached string value.
 */
package app.core;

public interface CacheStore2 extends Component2 {
    String getCachedValue();

    void setCachedValue(String value);
}
