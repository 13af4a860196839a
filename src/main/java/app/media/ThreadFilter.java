/*
 * Decides per thread and throwable whether to ignore them, and names the filter.
 */
package app.media;

public interface ThreadFilter {
  boolean shouldIgnore(Thread thread, Throwable throwable);

  String getFilterName();
}
