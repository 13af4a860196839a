// Stand-in for the member SDK's secure storage service (com.ali.user.open.core.service.StorageService): the device's security tokens; no security component is here, so it has none.
package com.ali.user.open.core.service;

public interface StorageService {
    /** The wireless user agent token, null when the security component gives none. */
    Object getWUA();

    /** The device's umid token, null when the security component gives none. */
    String getUmid();
}
