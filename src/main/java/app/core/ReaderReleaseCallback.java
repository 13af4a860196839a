/*
 * Links a released image back to the ImageReaderRef that produced it. onRelease forwards the ref
 * and phase to that reader's handleRelease, which closes the image and drops the reader reference
 * taken in acquireImage.
 */
package app.core;

import com.taobao.taopai.ref.Ref;

import com.android.alibaba.ip.runtime.IpChange;

public final class ReaderReleaseCallback implements Ref.ReleaseCallback {
    public static transient volatile IpChange $ipChange;
    private final ImageReaderRef reader;

    public ReaderReleaseCallback(ImageReaderRef reader2) {
        this.reader = reader2;
    }

    @Override
    public void onRelease(Ref ref, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a;I)V", new Object[]{this, ref, new Integer(i)});
        } else {
            this.reader.handleRelease(ref, i);
        }
    }
}
