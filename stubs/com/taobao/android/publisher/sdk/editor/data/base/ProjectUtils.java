// the publisher SDK's edit data observer (com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils, short name d; in no file): told the holder whose value was set. An editor finds the holder by the type argument the observer is declared with.
package com.taobao.android.publisher.sdk.editor.data.base;

public interface ProjectUtils<T> {

    void onChanged(DataHolder<T> holder);
}
