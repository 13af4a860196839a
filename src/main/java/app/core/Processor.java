/*
 * A type with no methods; ProcessorRegistry caches its instances by URL.
 */
package app.core;

public interface Processor {
}
