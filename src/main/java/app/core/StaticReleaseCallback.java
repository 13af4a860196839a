/*
 * Shared callback that runs when an ImageReaderRef itself is released; it forwards to
 * ImageReaderRef.onRelease, which closes the ImageReader.
 */
package app.core;

import com.taobao.taopai.ref.Ref;

import com.android.alibaba.ip.runtime.IpChange;

public final class StaticReleaseCallback implements Ref.ReleaseCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * It holds no state, so this one instance serves every ImageReaderRef.
     */
    public static final Ref.ReleaseCallback instance = new StaticReleaseCallback();

    private StaticReleaseCallback() {
    }

    @Override
    public void onRelease(Ref ref, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a;I)V", new Object[]{this, ref, new Integer(i)});
        } else {
            ImageReaderRef.onRelease(ref, i);
        }
    }
}
