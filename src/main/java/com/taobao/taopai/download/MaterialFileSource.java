/*
 * Looks up material files by category, key and file name: findCachedFile may return null when
 * nothing is cached, while loadFile and prefetchFile return a non-null RxJava Single that delivers
 * the file.
 */
package com.taobao.taopai.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Single;

import java.io.File;

public interface MaterialFileSource {

    @Nullable
    File findCachedFile(int resourceCategory, @NonNull String resourceKey, @NonNull String fileName);

    @NonNull
    Single<File> loadFile(int resourceCategory, @NonNull String resourceKey, @NonNull String fileName);

    @NonNull
    Single<File> prefetchFile(int resourceCategory, @NonNull String resourceKey, @NonNull String fileName);

}
