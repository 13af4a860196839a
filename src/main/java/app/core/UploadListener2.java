/*
 * Upload callbacks: one method supplies an encoder, another reports an upload's start by id, and a
 * third reports its finish with an optional error and file.
 */
package app.core;

import android.support.annotation.Nullable;

import java.io.File;

public interface UploadListener2 {
    EncoderListener getEncoder();
    void onUploadStart(String id);

    void onUploadFinished(@Nullable Throwable e, @Nullable File vInfo);

}
