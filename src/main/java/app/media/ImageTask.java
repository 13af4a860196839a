/*
 * Contract for an image task: exposes its ImageRequest and accepts an instance id.
 */
package app.media;

public interface ImageTask {
    ImageRequest getRequest();
    void setInstanceId(String instanceId);
}
