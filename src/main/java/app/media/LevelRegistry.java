package app.media;

/**
 * Holds the resolver that DeviceEvaluator registers, through which the device level is asked.
 */
public class LevelRegistry {

    private static volatile LevelResolver resolver;

    public static void register(LevelResolver levelResolver) {
        resolver = levelResolver;
    }

    public static LevelResolver getResolver() {
        return resolver;
    }
}
