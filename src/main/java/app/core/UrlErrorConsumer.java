/*
 * Error half of the music URL subscription: it casts the emitted item to Throwable and hands it to
 * the loader's handleUrlError, which reports a fixed error message.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class UrlErrorConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;
    private final MusicUrlLoader loader;

    public UrlErrorConsumer(MusicUrlLoader musicUrlLoader) {
        this.loader = musicUrlLoader;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, throwable});
        } else {
            this.loader.handleUrlError((Throwable) throwable);
        }
    }
}
