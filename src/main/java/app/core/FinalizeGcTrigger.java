/*
 * Collecting an instance posts the shared GC dispatch from its finalizer.
 */
package app.core;

public class FinalizeGcTrigger {

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        GcDispatchHelper.postGc();
    }

}
