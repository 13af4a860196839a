/*
 * Receives camera preview frames as TrackedReference objects annotated @PassRef.
 */
package com.taobao.tixel.api.android.camera;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.PassRef;

public interface PreviewReceiver {
    void onFrame(@PassRef TrackedReference<?> ref);
}
