/*
 * Satisfies ValueProvider2 by wrapping one DataHolder: getHolder returns it, and setValue writes
 * through to it with setData.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;

/**
 * 包装一个 DataHolder，把设置的值转交给它
 *
 * @param <T>
 */
public class ValueHolder<T> implements ValueProvider2<T> {
    @Override // app.media.ValueProvider2
    public DataHolder<T> getHolder() {
        IpChange $ipChange = ValueHolder.$ipChange;
        return ($ipChange instanceof IpChange) ? (DataHolder) $ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/sdk/editor/data/base/b;", new Object[]{this}) : this.holder;
    }

    @Override // app.media.ValueProvider2
    public void setValue(T value) {
        IpChange $ipChange = ValueHolder.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, value});
        } else {
            this.holder.setData(value);
        }
    }

    /**
     * Set once in the constructor; if it is null, setValue throws NullPointerException.
     */
    private DataHolder<T> holder;

    public ValueHolder(DataHolder<T> holder) {
        this.holder = holder;
    }

    public static transient volatile IpChange $ipChange;
}
