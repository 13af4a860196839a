/*
 * Runs a publish request and reports progress as an Observable of events; close declares no
 * checked exception.
 */
package com.taobao.taopai.api.publish;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.io.Closeable;

public interface PublishService extends Closeable {

    @NonNull
    Observable<? extends PublishEvent> publish(@NonNull PublishRequest parameters);

    @Override
    void close();
}
