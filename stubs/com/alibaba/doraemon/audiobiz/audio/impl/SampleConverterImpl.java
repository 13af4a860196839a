// Stand-in for DingTalk's Opus kit's sound wave sample converter (com.alibaba.doraemon.audiobiz.audio.impl.SampleConverterImpl): a sample is kept as it is.
package com.alibaba.doraemon.audiobiz.audio.impl;

public class SampleConverterImpl {
    public int convertTo(int sample) {
        return sample;
    }
}
