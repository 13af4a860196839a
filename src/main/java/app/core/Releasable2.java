/*
 * Something that can be released and asked whether it is still active.
 */
package app.core;

public interface Releasable2 {
    void release();
    boolean isActive();
}
