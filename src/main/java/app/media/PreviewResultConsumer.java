/*
 * Callback5 that applyEffects registers on the ReaderStage; accept casts the value to Bitmap and
 * passes it to ImageEditSession.deliverResult, which reaches the session's listener.
 */
package app.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

public class PreviewResultConsumer implements Callback5 {
    public static transient volatile IpChange $ipChange;
    private final ImageEditSession editSession;

    public PreviewResultConsumer(ImageEditSession editSession) {
        this.editSession = editSession;
    }

    @Override // app.media.Callback5
    public void accept(Object bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageEditSession.deliverResult(this.editSession, (Bitmap) bitmap);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, bitmap});
        }
    }
}
