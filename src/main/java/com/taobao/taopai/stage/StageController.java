/*
 * Lifecycle contract for a stage: prepare, start, stop and close, plus a mode setting and a lookup
 * of an attached listener feature by class that may return null.
 */
package com.taobao.taopai.stage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.session.Composition0;

import java.io.Closeable;


public interface StageController extends Closeable
{
    void prepare();

    void stop();

    void start();

    @Override
    void close();

    void setMode(int mode);

    @Deprecated
    void setSize(int width, int height);

    @Deprecated
    Composition0 getComposition();

    @Nullable
    <T extends StageListenerBase> T getFeature(@NonNull Class<T> klass);
}
