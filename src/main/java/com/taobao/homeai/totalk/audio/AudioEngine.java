package com.taobao.homeai.totalk.audio;

import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcConfig;
import com.taobao.artc.api.ArtcEngine;
import com.taobao.artc.api.ArtcException;
import com.taobao.artc.api.ArtcStats;
import com.taobao.artc.api.IArtcEngineEventHandler;
import com.taobao.artc.api.LocalVideoStats;
import com.taobao.artc.api.RemoteVideoStats;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat room's voice channel over the ARTC engine: joins a room's channel as the signed-in
 * user, mutes the microphone, and tells its listener of the channel's events and who is in it.
 */
public class AudioEngine {

    /** Told of the channel's events. */
    public interface AudioEngineListener {
        void onJoinChannelSuccess();

        void onError(AConstants.ArtcErrorEventNew event, int errCode, String msg);

        void onNetException();

        void onConnectionEstablished();

        void onConnectionLost();
    }

    /** Told who is in the channel each time it changes. */
    public interface ChannelUsersListener {
        void onChannelUsersChanged(List<Long> users);
    }

    private static final AudioEngine INSTANCE = new AudioEngine();

    private ArtcEngine engine;
    private AudioEngineListener listener;
    private ChannelUsersListener usersListener;
    private final Set<Long> channelUsers = new LinkedHashSet<>();
    private boolean muted;

    public static AudioEngine getInstance() {
        return INSTANCE;
    }

    public void joinChannel(String roomId, AudioEngineListener listener) {
        this.listener = listener;
        if (engine == null) {
            engine = ArtcEngine.create(Globals.getApplication());
            engine.registerHandler(new EngineHandler());
            engine.initialize(new ArtcConfig.Builder().build());
        }
        engine.setUserId(IHomeLogin.getInstance().getUserId());
        engine.joinChannel(roomId);
        engine.muteLocalAudioStream(muted);
    }

    public void leaveChannel() {
        if (engine != null) {
            engine.leaveChannel();
        }
        channelUsers.clear();
        listener = null;
    }

    /** Mutes or opens the microphone; false while no channel was joined. */
    public boolean setMuted(boolean muted) {
        this.muted = muted;
        if (engine == null) {
            return false;
        }
        engine.muteLocalAudioStream(muted);
        return true;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setChannelUsersListener(ChannelUsersListener usersListener) {
        this.usersListener = usersListener;
    }

    private void notifyUsers() {
        if (usersListener != null) {
            usersListener.onChannelUsersChanged(new ArrayList<>(channelUsers));
        }
    }

    private class EngineHandler implements IArtcEngineEventHandler {
        @Override
        public void onSignalChannelAvailable() {
            if (listener != null) {
                listener.onConnectionEstablished();
            }
        }
        @Override
        public void onCreateChannelSuccess(String channelId) {
        }
        @Override
        public void onChannelClosed(String sid, String aid, int code) {
        }
        @Override
        public void onJoinChannelSuccess(int uid) {
            channelUsers.add((long) uid);
            notifyUsers();
            if (listener != null) {
                listener.onJoinChannelSuccess();
            }
        }
        @Override
        public void onUserJoinedChannel(String uid) {
            channelUsers.add(Long.parseLong(uid));
            notifyUsers();
        }
        @Override
        public void onUserLeftChannel(String uid, int reason) {
            channelUsers.remove(Long.parseLong(uid));
            notifyUsers();
        }
        @Override
        public void onLeaveChannel(ArtcStats stats) {
        }
        @Override
        public void onUserOffline(String uid, int reason) {
        }
        @Override
        public void onError(AConstants.ArtcErrorEvent event, int code) {
            if (listener != null) {
                listener.onError(event == null ? null : AConstants.ArtcErrorEventNew.valueOf(event.name()), code, String.valueOf(event));
            }
        }
        @Override
        public void onAudioRouteChanged(int routing) {
        }
        @Override
        public void onAudioQuality(int uid, short quality, short delay) {
        }
        @Override
        public void onRtcStats(ArtcStats stats) {
        }
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
        }
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
        }
        @Override
        public void onConnectionInterrupted() {
            if (listener != null) {
                listener.onNetException();
            }
        }
        @Override
        public void onConnectionLost() {
            if (listener != null) {
                listener.onConnectionLost();
            }
        }
        @Override
        public void onFirstLocalVideoFrame(int width, int height) {
        }
        @Override
        public void onFirstRemoteVideoFrame(int width, int height) {
        }
        @Override
        public void onBlueToothDeviceDisconnected() throws ArtcException {
        }
        @Override
        public void onBlueToothDeviceconnected() throws ArtcException {
        }
        @Override
        public void onCall(String callId, String from, String to, int callType) throws ArtcException {
        }
        @Override
        public void onCalled(String callId, String from, String to, int callType, int eventType) throws ArtcException {
        }
        @Override
        public void onInvited(String from, String callId, int callType) throws ArtcException {
        }
        @Override
        public void onAnswered(String callId, String from, String to, int code, int callType) throws ArtcException {
        }
        @Override
        public void onAnswer(String errCode, String from, int callType) {
        }
        @Override
        public void onKicked(String callId, String msg) throws ArtcException {
        }
        @Override
        public void onCancelCall(String from, String msg) throws ArtcException {
        }
        @Override
        public void onCallTimeout() throws ArtcException {
        }
        @Override
        public void onLastmileQuality(int quality) throws ArtcException {
        }
        @Override
        public void onCameraSwitchDone(boolean isFront) throws ArtcException {
        }
    }
}
