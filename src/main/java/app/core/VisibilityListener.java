/*
 * Declares one callback that receives a boolean visibility flag when visibility changes.
 */
package app.core;

public interface VisibilityListener {
    
    void onVisibilityChanged(boolean isVisible);
}
