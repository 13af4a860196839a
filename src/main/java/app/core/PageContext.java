/*
 * Contract for a cloneable page description with id, version, type and parameter map.
 */
package app.core;

import java.util.HashMap;

public interface PageContext extends Cloneable {

    String getId();

    String getVersion();

    HashMap getParams();

    Object clone();

    int getType();
}
