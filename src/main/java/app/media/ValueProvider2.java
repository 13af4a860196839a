package app.media;

import com.taobao.android.publisher.sdk.editor.data.base.DataHandler;

/**
 * Pairs read access to the backing DataHandler with a write path for new values.
 */
public interface ValueProvider2<T> {
    DataHandler<T> getHolder();
    void setValue(T value);
}
