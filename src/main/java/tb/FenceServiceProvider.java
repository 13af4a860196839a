package tb;

import android.content.Context;

/**
 * The near-field fence bundle's entry, found through the service finder: started once, it hands
 * out the fence service.
 */
public interface FenceServiceProvider {
    FenceServiceProvider initService();

    FenceService getFenceService(Context context);
}
