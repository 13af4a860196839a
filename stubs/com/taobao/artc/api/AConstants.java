// Stand-in for the ARTC real-time audio/video SDK's constants (the call engine is a device service, not rebuilt here).
package com.taobao.artc.api;

public class AConstants {

    public enum ArtcErrorEvent {
        ARTC_EVENT_CAMERA_UNAVAILABLE,
        ARTC_EVENT_SIGNALING_CONNECTION,
        ARTC_EVENT_SIGNALING_JOINEDCHANNEL,
        ARTC_EVENT_SIGNALING_JOININGCHANNEL
    }

    /** The newer SDK's name for the error events (the same events). */
    public enum ArtcErrorEventNew {
        ARTC_EVENT_CAMERA_UNAVAILABLE,
        ARTC_EVENT_SIGNALING_CONNECTION,
        ARTC_EVENT_SIGNALING_JOINEDCHANNEL,
        ARTC_EVENT_SIGNALING_JOININGCHANNEL
    }

    public enum ArtcChannelProfile {
        ARTC_CHANNEL_PROFILE_COMMUNICATION
    }

    public enum ArtcVideoProfile {
    }

    public enum ArtcVideoResolutionType {
        ARTC_VIDEO_RESOLUTION_180P,
        ARTC_VIDEO_RESOLUTION_270P,
        ARTC_VIDEO_RESOLUTION_288P,
        ARTC_VIDEO_RESOLUTION_360P,
        ARTC_VIDEO_RESOLUTION_368P,
        ARTC_VIDEO_RESOLUTION_720P
    }
}
