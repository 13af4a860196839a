/*
 * Reports success or failure, each carrying a result of type T.
 */
package com.taobao.android.community.common;

public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure(T result);
}
