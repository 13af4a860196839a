/*
 * Empty interface that declares no methods and can serve only as a type tag.
 */
package app.core;

public interface Sentinel {
}
