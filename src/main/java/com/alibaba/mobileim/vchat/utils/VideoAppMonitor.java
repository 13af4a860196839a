package com.alibaba.mobileim.vchat.utils;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The voice and video call's statistics: each step of a call (start, answer, hang-up, the
 * toggles on the call screen) is committed to the app monitor, under this class's name as module
 * and the step's name as point, with the current channel as argument.
 */
public class VideoAppMonitor {
    private static final String MODULE = "VideoAppMonitor";
    private static String sChannel = "";

    public static void setChannel(String channel) {
        sChannel = channel == null ? "" : channel;
    }

    private static void count(String point, String value) {
        AppMonitor.Counter.commit(MODULE, point, sChannel + " " + value, 1);
    }

    public static void startCallPhone(String channel, boolean isVideo, String userId, String targetId) {
        setChannel(channel);
        count("startCallPhone", (isVideo ? "video " : "voice ") + userId + "->" + targetId);
    }

    public static void cancelCallPhone(boolean isVideo, String userId, String targetId) {
        count("cancelCallPhone", (isVideo ? "video " : "voice ") + userId + "->" + targetId);
    }

    public static void receiveShowPage(boolean isVideo, String userId, String targetId) {
        count("receiveShowPage", (isVideo ? "video " : "voice ") + targetId + "->" + userId);
    }

    public static void receiveJoinOrReject(boolean join) {
        count("receiveJoinOrReject", String.valueOf(join));
    }

    public static void receiveJoinOrRejectResponse(boolean join) {
        count("receiveJoinOrRejectResponse", String.valueOf(join));
    }

    public static void callingWatiTime(long millis) {
        count("callingWaitTime", String.valueOf(millis));
    }

    public static void callNoResponse() {
        count("callNoResponse", "");
    }

    public static void callKeepTime(String millis) {
        count("callKeepTime", millis);
    }

    /** Hung up by this side after seconds of call. */
    public static void endCall(int seconds) {
        count("endCall", String.valueOf(seconds));
    }

    /** Hung up by the peer after seconds of call. */
    public static void endedCall(int seconds) {
        count("endedCall", String.valueOf(seconds));
    }

    public static void minimizeWin(boolean minimize) {
        count("minimizeWin", String.valueOf(minimize));
    }

    public static void muteAudio(boolean mute) {
        count("muteAudio", String.valueOf(mute));
    }

    public static void changeSpeaker(boolean speaker) {
        count("changeSpeaker", String.valueOf(speaker));
    }

    public static void openCamera(boolean open) {
        count("openCamera", String.valueOf(open));
    }

    public static void openBeautyFace(boolean open) {
        count("openBeautyFace", String.valueOf(open));
    }

    public static void switchScreen() {
        count("switchScreen", "");
    }

    public static void switchCamera(boolean front) {
        count("switchCamera", String.valueOf(front));
    }
}
