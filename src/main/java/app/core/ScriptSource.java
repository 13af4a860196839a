/*
 * Contract for loading a script by path, building its timeline, and resetting it.
 */
package app.core;

import android.content.Context;

public interface ScriptSource {

    ScriptTimeline buildVisualModel();

    void load(Context context, String path);

    boolean isLoaded();

    void reset();
}
