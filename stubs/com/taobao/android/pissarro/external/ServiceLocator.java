// Stand-in for the image picker SDK's service locator (com.taobao.android.pissarro.external.ServiceLocator): where a host registers its own image loader, file resolver and image tag editor with the picker; no host registers any here, so each answers null and PissarroSettings falls back to its own.
package com.taobao.android.pissarro.external;

import app.core.FileResolver;
import app.core.ImageLoader2;
import app.core.ImageTag2;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The host's image loader: none is registered. */
    public ImageLoader2 getImageLoader() {
        return null;
    }

    /** The host's file resolver: none is registered. */
    public FileResolver getFileResolver() {
        return null;
    }

    /** The host's image tag editor: none is registered. */
    public ImageTag2 getImageTag() {
        return null;
    }
}
