package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * A stateless singleton shared by every ImageReaderRef. When invoked, it forwards to
 * ImageReaderRef.onRelease, which closes the reader.
 */
public final class StaticReleaseCallback implements com.taobao.taopai.ref.Ref.ReleaseCallback {
    public static transient volatile IpChange $ipChange;
    public static final com.taobao.taopai.ref.Ref.ReleaseCallback instance = new StaticReleaseCallback();

    private StaticReleaseCallback() {
    }

    @Override
    public void onRelease(com.taobao.taopai.ref.Ref ref, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a;I)V", new Object[]{this, ref, new Integer(i)});
        } else {
            ImageReaderRef.onRelease(ref, i);
        }
    }
}
