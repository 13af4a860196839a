/*
 * Public holder for the settings a VideoPlayer2 receives through initConfig: paths, cache key,
 * cover, subtitles, timeout and integer flags.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class PlayerConfig {
    public static transient volatile IpChange $ipChange;
    public int autoStart;
    public String cacheKey;
    public String coverUrl;
    public int loopCount;
    public int muted;
    public int scaleMode;
    public int showControls;
    public String subtitlePath;
    public int timeoutMs;
    public String videoPath;

    private PlayerConfig() {
        this.scaleMode = 1;
        this.loopCount = 0;
        this.autoStart = 1;
        this.showControls = 1;
        this.muted = 1;
    }

    /**
     * Sets the same defaults as the private constructor, so change the two together; cover,
     * subtitle path and timeout stay null or 0 until assigned.
     */
    public PlayerConfig(String videoPath, String cacheKey) {
        super();
        this.scaleMode = 1;
        this.loopCount = 0;
        this.autoStart = 1;
        this.showControls = 1;
        this.muted = 1;
        this.videoPath = videoPath;
        this.cacheKey = cacheKey;
    }
}
