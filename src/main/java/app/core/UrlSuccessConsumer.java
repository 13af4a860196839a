/*
 * Success half of the music URL subscription: it casts the emitted item to MusicUrlModel and
 * passes it to the loader's handleUrlModel, which checks it and starts the download.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;

public final class UrlSuccessConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;
    private final MusicUrlLoader loader;

    public UrlSuccessConsumer(MusicUrlLoader musicUrlLoader) {
        this.loader = musicUrlLoader;
    }

    @Override
    public void accept(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
        } else {
            this.loader.handleUrlModel((MusicUrlModel) value);
        }
    }
}
