package com.ali.adapt.api.location;

/**
 * Told the fix a location request found (written from its callers: the adapter layer's location
 * service hands it each fix as an AliLocationDTO).
 */
public interface AliLocationCallback {
    void onLocationChanged(AliLocationDTO location);
}
