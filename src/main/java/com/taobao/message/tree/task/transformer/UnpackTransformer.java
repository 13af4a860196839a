/*
 * Unwraps each DataPackage into its payload. A package whose data is null throws
 * EmptyPackageException, which ends the stream with an error instead of passing null on. RxJava 2
 * map does not accept null results.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.exception.EmptyPackageException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import app.media.ComponentMapper;

/**
 * Description : Data Unpack Transformer
 */
public class UnpackTransformer<T> implements ObservableTransformer<DataPackage<T>, T> {
    @Override
    public ObservableSource<T> apply(Observable<DataPackage<T>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<T>, T>() {
            @Override
            public T apply(DataPackage<T> dataPackage) throws Exception {
                if (dataPackage.getData() == null) {
                    // The message names the task's type, so the failing task can be identified
                    // from the error alone.
                    throw new EmptyPackageException("taskType: " + dataPackage.getTask().getType());
                }
                return dataPackage.getData();
            }
        });
    }
}
