/*
 * Contract for setup code that receives the application together with a TraceController.
 */
package app.core;

import android.app.Application;

public interface GodEyeInitializer {

    void init(Application app, TraceController traceController);
}
