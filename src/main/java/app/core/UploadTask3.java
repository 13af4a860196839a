/*
 * Declares an upload task that holds requests and lets observers subscribe. It can enable, disable
 * or replace single requests, and start begins the task.
 */
package app.core;

import android.support.annotation.NonNull;
import com.alibaba.sharkupload.core.UploadRequest;

public interface UploadTask3 {
    void addItem(@NonNull UploadRequest uploadRequest);

    void addObserver(StateObserver stateObserver);

    void replaceItem(@NonNull UploadRequest uploadRequest, @NonNull UploadRequest uploadRequest2, boolean flag);

    void setItemEnabled(@NonNull UploadRequest uploadRequest, boolean enabled);

    void start();
}
