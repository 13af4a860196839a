package com.ali.adapt.api.location;

import android.os.Looper;

/**
 * The adapter layer's location service (written from its implementation LocationAdaptServiceImpl):
 * asks for a fix with the given options, answered on the looper's thread, and stops asking.
 */
public interface AliLocationAdaptService {
    void startLocation(AliLocationOption option, AliLocationCallback callback, Looper looper);

    void stopLocation();
}
