package com.taobao.avplayer.core.protocol;

import org.json.JSONObject;

/**
 * A video's interactive settings as the server gives them (written from its callers): the cover
 * logo over the video (its "logo" object, read by LogoConfig).
 */
public class DWInteractiveVideoObject {
    private final LogoConfig coverConfig;

    public DWInteractiveVideoObject(JSONObject data) {
        coverConfig = new LogoConfig(data);
    }

    public LogoConfig getCoverConfig() {
        return coverConfig;
    }
}
