package app.media;

/**
 * The device's level (0 high, 1 medium, 2 low): the one an evaluator set, else the registered
 * resolver's, else the CPU evaluator's.
 */
public class DeviceLevelManager {

    private static final DeviceLevelManager INSTANCE = new DeviceLevelManager();

    private final CpuEvaluator cpuEvaluator = new CpuEvaluator();

    private volatile int level = -1;

    public static DeviceLevelManager getInstance() {
        return INSTANCE;
    }

    public CpuEvaluator getCpuEvaluator() {
        return cpuEvaluator;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        if (level >= 0) {
            return level;
        }
        final LevelResolver resolver = LevelRegistry.getResolver();
        return null != resolver ? resolver.getLevel() : cpuEvaluator.evaluateDeviceLevel();
    }

    /**
     * The app went to the background; no runtime sampling runs in this build, so there is nothing
     * to hold.
     */
    public void pause() {
    }

    public void resume() {
    }
}
