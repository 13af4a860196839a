/*
 * Empty base type extended by the store, puller, transformer, module and state-writer interfaces.
 */
package app.core;

public interface Component2 {
}
