/*
 * Declares a single method that supplies a name string.
 */
package app.media;

public interface NameSupplier
{
    String getName();
}
