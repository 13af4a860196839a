package com.taobao.taopai.mediafw;

/**
 * A sink both tests samples through Filter2 and receives them through deliver.
 */
public interface SampleSink<T> extends Filter2<Sample<T>> {

    /**
     * Delivers a sample to this sink.
     */
    void deliver(Sample<T> sample);
}
