/*
 * Subtype of EndCallback that adds no methods of its own.
 */
package app.core;

public interface EndNotifier extends EndCallback {

}
