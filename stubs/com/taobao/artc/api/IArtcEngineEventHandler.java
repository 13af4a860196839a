// Stand-in for the ARTC SDK's engine event callbacks (signalling, channel, media and call events).
package com.taobao.artc.api;

public interface IArtcEngineEventHandler {
    void onSignalChannelAvailable();

    void onCreateChannelSuccess(String channelId);

    void onChannelClosed(String sid, String aid, int code);

    void onJoinChannelSuccess(int uid);

    void onUserJoinedChannel(String uid);

    void onUserLeftChannel(String uid, int reason);

    void onLeaveChannel(ArtcStats stats);

    void onUserOffline(String uid, int reason);

    void onError(AConstants.ArtcErrorEvent event, int code);

    void onAudioRouteChanged(int routing);

    void onAudioQuality(int uid, short quality, short delay);

    void onRtcStats(ArtcStats stats);

    void onLocalVideoStats(LocalVideoStats stats);

    void onRemoteVideoStats(RemoteVideoStats stats);

    void onConnectionInterrupted();

    void onConnectionLost();

    void onFirstLocalVideoFrame(int width, int height);

    void onFirstRemoteVideoFrame(int width, int height);

    void onBlueToothDeviceDisconnected() throws ArtcException;

    void onBlueToothDeviceconnected() throws ArtcException;

    void onCall(String callId, String from, String to, int callType) throws ArtcException;

    void onCalled(String callId, String from, String to, int callType, int eventType) throws ArtcException;

    void onInvited(String from, String callId, int callType) throws ArtcException;

    void onAnswered(String callId, String from, String to, int code, int callType) throws ArtcException;

    void onAnswer(String errCode, String from, int callType);

    void onKicked(String callId, String msg) throws ArtcException;

    void onCancelCall(String from, String msg) throws ArtcException;

    void onCallTimeout() throws ArtcException;

    void onLastmileQuality(int quality) throws ArtcException;

    void onCameraSwitchDone(boolean isFront) throws ArtcException;
}
