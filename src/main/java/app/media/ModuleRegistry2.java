/*
 * Lists module names and looks each one up as a ModuleRegistry3.
 */
package app.media;

import java.util.Set;

public interface ModuleRegistry2 {
    Set<String> getModuleNames();

    ModuleRegistry3 getModule(String name);
}
