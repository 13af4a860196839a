/*
 * Declares a factory whose generate method returns a PartUploader.
 */
package app.core;

public interface UploaderFactory {
    String TAG = "ISharkUploaderFactory";

    PartUploader generate();
}
