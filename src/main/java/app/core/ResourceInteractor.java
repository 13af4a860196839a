package app.core;

/**
 * A device's resource-scheduling channel, as ResourceManager uses it: it asks a scene's resources
 * and gives them back, and names itself and whether this device supports it.
 */
public interface ResourceInteractor {
    ResourceResult submit(int sceneId, String abScene, String eventPage, String page, Object... args);

    ResourceResult cancel(int sceneId, Object... args);

    String getName();

    /** The prefix of this channel's config keys. */
    String getKey();

    boolean isSupported();
}
