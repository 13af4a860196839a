/*
 * Stage lifecycle contract with start, stop, lookup of a component by class, and a close that
 * declares no checked exception; configure and getComposition are deprecated.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.business.session.Composition0;

import java.io.Closeable;

public
interface Stage2
extends Closeable {
    void start();

    void stop();

    <T extends StageComponent> T getElement(final Class<T> type);

    @Deprecated
    void configure(final int width, final int height, final int orientation, final boolean front, final float[] lookupTable);

    @Deprecated
    Composition0 getComposition();

    @Override
    void close();
}
