/*
 * Discards values unless $ipChange is set, in which case they are forwarded to its ipc$dispatch;
 * the shared INSTANCE fills a ResultConsumer slot whose result is not needed.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class NoOpConsumer implements ResultConsumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();
    public static transient volatile IpChange $ipChange;

    @Override // app.media.ResultConsumer
    public void accept(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
    }
}
