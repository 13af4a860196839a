/*
 * Contract for storing a value under a string key.
 */
package app.core;

public interface StateWriter extends Component2 {
    void setState(String key, Object value);
}
