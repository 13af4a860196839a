package app.media;

/**
 * The device's grade as the hardware evaluation rates it: its levels (the device's and the
 * runtime's) and its score. The evaluation is a measure of the device's hardware, which this host
 * doesn't take: no levels are known (null) and the score is -1.
 */
public class DeviceProfileManager {
    private static final DeviceProfileManager INSTANCE = new DeviceProfileManager();

    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceProfileManager getInstance() {
        return INSTANCE;
    }

    /** The device's and the runtime's level (the highest is 2). */
    public static class Levels {
        public int deviceLevel;
        public int runtimeLevel;
    }

    public static class DeviceInfo {
        public int score = -1;
    }

    public Levels getLevels() {
        return null;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
