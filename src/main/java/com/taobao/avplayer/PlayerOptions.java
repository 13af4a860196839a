package com.taobao.avplayer;

import android.app.Activity;

import com.taobao.avplayer.interactivelifecycle.backcover.model.BackCoverConfig;

import java.util.HashMap;

/**
 * What a player is built with, written from its caller (the video detail page): the video (url,
 * id, source, its interactive id and its author), where it comes from, the player's size and
 * screen type, the covers, controls and buttons it shows, and its tracking params. Builder.build
 * makes the player (PublishHelper).
 */
public class PlayerOptions {
    public final Activity activity;
    public String videoUrl;
    public String videoId;
    public long interactiveVideoId;
    public long userId;
    public String videoSource;
    public String from;
    public int width;
    public int height;
    public DWVideoScreenType screenType = DWVideoScreenType.NORMAL;
    public boolean showInteractive;
    public boolean needBackCover;
    public boolean needFrontCover;
    public boolean needScreenButton;
    public boolean needCloseUT;
    public String contentId;
    public boolean needAD;
    public HashMap<String, String> utParams;
    public boolean fullScreenOnly;
    public boolean showCloseButton = true;
    public BackCoverConfig backCoverConfig;

    private PlayerOptions(Activity activity) {
        this.activity = activity;
    }

    public static class Builder {
        private final PlayerOptions options;

        public Builder(Activity activity) {
            options = new PlayerOptions(activity);
        }

        public Builder setVideoUrl(String videoUrl) {
            options.videoUrl = videoUrl;
            return this;
        }

        public Builder setVideoId(String videoId) {
            options.videoId = videoId;
            return this;
        }

        public Builder setInteractiveVideoId(long interactiveVideoId) {
            options.interactiveVideoId = interactiveVideoId;
            return this;
        }

        public Builder setUserId(long userId) {
            options.userId = userId;
            return this;
        }

        public Builder setVideoSource(String videoSource) {
            options.videoSource = videoSource;
            return this;
        }

        public Builder setFrom(String from) {
            options.from = from;
            return this;
        }

        public Builder setWidth(int width) {
            options.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            options.height = height;
            return this;
        }

        public Builder setScreenType(DWVideoScreenType screenType) {
            options.screenType = screenType;
            return this;
        }

        public Builder setShowInteractive(boolean showInteractive) {
            options.showInteractive = showInteractive;
            return this;
        }

        public Builder setNeedBackCover(boolean needBackCover) {
            options.needBackCover = needBackCover;
            return this;
        }

        public Builder setNeedFrontCover(boolean needFrontCover) {
            options.needFrontCover = needFrontCover;
            return this;
        }

        public Builder setNeedScreenButton(boolean needScreenButton) {
            options.needScreenButton = needScreenButton;
            return this;
        }

        public Builder setNeedCloseUT(boolean needCloseUT) {
            options.needCloseUT = needCloseUT;
            return this;
        }

        public Builder setContentId(String contentId) {
            options.contentId = contentId;
            return this;
        }

        public Builder setNeedAD(boolean needAD) {
            options.needAD = needAD;
            return this;
        }

        public Builder setUTParams(HashMap<String, String> utParams) {
            options.utParams = utParams;
            return this;
        }

        public Builder setFullScreenOnly(boolean fullScreenOnly) {
            options.fullScreenOnly = fullScreenOnly;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            options.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setBackCoverConfig(BackCoverConfig backCoverConfig) {
            options.backCoverConfig = backCoverConfig;
            return this;
        }

        public PublishHelper build() {
            return new PublishHelper(options);
        }
    }
}
