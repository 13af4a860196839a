/*
 * Action names used as tracking keys; video export and import use the bare strings export and
 * import.
 */
package com.taobao.tixel.api.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionName {
    String ACTION_PHOTO_CAPTURE = "photo_capture";
    String ACTION_VIDEO_EXPORT = "export";
    String ACTION_VIDEO_IMPORT = "import";
    String ACTION_AUDIO_UPLOAD = "audio_upload";
}
