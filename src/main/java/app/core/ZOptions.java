/*
 * Memberless interface used as the type that OptionsManager exposes.
 */
package app.core;

public interface ZOptions {
}
