/*
 * Single-method callback that receives an int count through firstUpdateCount.
 */
package app.core;

public interface UpdateCountListener {
    void firstUpdateCount(int count);
}
