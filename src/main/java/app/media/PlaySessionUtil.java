package app.media;

/** A play's session id: the device, the user and the moment it starts. */
public class PlaySessionUtil {
    public static String createPlaySid(String userId, String deviceId) {
        return (deviceId == null ? "" : deviceId) + "_" + (userId == null ? "" : userId) + "_" + System.currentTimeMillis();
    }
}
