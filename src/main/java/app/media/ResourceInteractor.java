/*
 * Contract each backend implements: start and end a scene through submit and cancel, report
 * availability, and identify itself by name and type.
 */
package app.media;

public interface ResourceInteractor {

    CallResult submit(int sceneId, String source, String pkg, String extra, Object... params);

    CallResult cancel(int sceneId, Object... params);

    boolean isAvailable();

    String getName();

    String getType();

}
