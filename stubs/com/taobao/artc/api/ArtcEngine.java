// Stand-in for the ARTC SDK's call engine (camera, microphone and the real-time media service: a device service, not rebuilt). It keeps the settings and state the app gives it; no media flows and no service answers, so it reports no events.
package com.taobao.artc.api;

import android.content.Context;

import org.webrtc.SurfaceViewRenderer;

public class ArtcEngine {
    private final Context context;
    private IArtcEngineEventHandler handler;
    private ArtcConfig config;
    private String userId;
    private String channelId;
    private AConstants.ArtcChannelProfile channelProfile;
    private AConstants.ArtcVideoProfile videoProfile;
    private AConstants.ArtcVideoResolutionType videoResolution;
    private SurfaceViewRenderer localView;
    private SurfaceViewRenderer remoteView;
    private boolean speakerphone = true;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean frontCamera = true;
    private boolean previewing;
    private boolean faceBeauty;
    private float[] faceBeautyParam;

    private ArtcEngine(Context context) {
        this.context = context;
    }

    public static ArtcEngine create(Context context) {
        return new ArtcEngine(context);
    }

    public void registerHandler(IArtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public void initialize(ArtcConfig config) {
        this.config = config;
    }

    public void unInitialize() {
        config = null;
        channelId = null;
        previewing = false;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void createChannel(String channelId) {
        this.channelId = channelId;
    }

    public void joinChannel(String channelId) {
        this.channelId = channelId;
    }

    public void leaveChannel() {
        channelId = null;
    }

    public void setChannelProfile(AConstants.ArtcChannelProfile profile, boolean reset) {
        channelProfile = profile;
    }

    public void setVideoProfile(AConstants.ArtcVideoProfile profile, boolean reset) {
        videoProfile = profile;
    }

    public void setVideoResolution(AConstants.ArtcVideoResolutionType resolution, boolean reset) {
        videoResolution = resolution;
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public void setLocalView(SurfaceViewRenderer view) {
        localView = view;
    }

    public void setRemoteView(SurfaceViewRenderer view) {
        remoteView = view;
    }

    public void muteLocalVideoStream(boolean mute) {
        localVideoMuted = mute;
    }

    public void muteLocalAudioStream(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteRemoteAudioStream(boolean mute) {
        remoteAudioMuted = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** No beauty filter runs here. */
    public boolean isFaceBeautyAvailable() {
        return false;
    }

    public void enableFaceBeauty(boolean enable) {
        faceBeauty = enable;
    }

    public void setFaceBeautyParam(float smoothSkin, float sharpen, float whiten, float ruddy, float eye, float mouthOpen, float thinFace) {
        faceBeautyParam = new float[]{smoothSkin, sharpen, whiten, ruddy, eye, mouthOpen, thinFace};
    }
}
