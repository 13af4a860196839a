/*
 * Empty marker interface for reporters; ReporterHolder hands out its single instance.
 */
package app.media;

public interface Reporter2 {
}
