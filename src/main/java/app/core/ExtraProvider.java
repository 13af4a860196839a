/*
 * Declares a single source of extra data as a map from names to arbitrary objects.
 */
package app.core;

import java.util.Map;

public interface ExtraProvider {

    Map<String, Object> getExtras();

}
