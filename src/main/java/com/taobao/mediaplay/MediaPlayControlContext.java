package com.taobao.mediaplay;

/**
 * What a player knows of the video it plays (written from its callers, the player instance and
 * its url pick): the business, the url picked or given, the player type, and what the pick told
 * of the stream (codec, length, cache key, definition, network and decoders).
 */
public class MediaPlayControlContext {
    public String mBusinessId;
    /** The player is embedded in a page's own layout. */
    public boolean mEmbed;
    public String mVideoId;
    private String videoUrl;
    private int playerType;
    private boolean h265;
    private int videoLength;
    private String cacheKey;
    private String videoDefinition;
    private boolean useTBNet;
    private boolean hardwareHevc;
    private boolean hardwareAvc;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public boolean isH265() {
        return h265;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }

    public boolean isUseTBNet() {
        return useTBNet;
    }

    public boolean isHardwareHevc() {
        return hardwareHevc;
    }

    public boolean isHardwareAvc() {
        return hardwareAvc;
    }

    /** What the url pick told of the stream. */
    void setStreamInfo(boolean h265, int videoLength, String cacheKey, String videoDefinition) {
        this.h265 = h265;
        this.videoLength = videoLength;
        this.cacheKey = cacheKey;
        this.videoDefinition = videoDefinition;
    }
}
