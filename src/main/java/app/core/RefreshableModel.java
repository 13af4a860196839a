/*
 * Single refresh hook implemented by the view models in this package.
 */
package app.core;

public interface RefreshableModel {

    void refresh();
}
