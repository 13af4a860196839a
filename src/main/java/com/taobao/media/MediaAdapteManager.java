package com.taobao.media;

import app.core.ConfigAdapter;

/**
 * The media SDK's adapters the host hands it: the configuration its players read.
 */
public class MediaAdapteManager {
    public static ConfigAdapter mConfigAdapter;
}
