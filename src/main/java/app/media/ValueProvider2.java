/*
 * Pairs access to a DataHolder with a way to set its value; ValueHolder implements it.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;

public interface ValueProvider2<T> {
    DataHolder<T> getHolder();
    void setValue(T value);
}
