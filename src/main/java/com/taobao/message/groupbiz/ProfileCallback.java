/*
 * Adapts the profile listing callback to RxJava for ProfileSource. Each non-null batch of profiles
 * is appended to source.profileList, and a null batch is signalled as an error. onComplete emits
 * the collected list and completes, and an SDK error becomes an Exception carrying only errorMsg.
 */
package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * listProfile with DataCallback
 */
public class ProfileCallback implements DataCallback<List<Profile>> {

    private final ObservableEmitter<? super List<Profile>> emitter;
    private final ProfileSource source;

    public ProfileCallback(ProfileSource source, final ObservableEmitter<? super List<Profile>> e) {
        this.source = source;
        emitter = e;
    }

    @Override
    public void onData(List<Profile> data) {
        if (data == null) {
            emitter.onError(new Exception("data empty"));
        } else {
            source.profileList.addAll(data);
        }
    }

    @Override
    public void onComplete() {
        emitter.onNext(source.profileList);
        emitter.onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object errorInfo) {
        emitter.onError(new Exception(errorMsg));
    }
}
