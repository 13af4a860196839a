// Stand-in for the media joiner (the native half of com.taobao.taopai.media.NativeMediaJoiner, taopai-jni's muxer that joins recorded segments into one file), a device-level codec: it accepts the segments and writes nothing, as a device whose muxer produced an empty join would.
package com.taobao.taopai.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.taobao.taopai.media.NativeMediaJoiner")
public class ShadowNativeMediaJoiner {

    @Implementation
    protected static long nInitialize(String options) {
        return 1;
    }

    @Implementation
    protected static int nConfigure(long joiner, String options) {
        return 0;
    }

    @Implementation
    protected static int nAppend(long joiner, String options, long start, long end, long location) {
        return 0;
    }

    @Implementation
    protected static int nFinish(long joiner) {
        return 0;
    }

    @Implementation
    protected static void nClose(long joiner) {
    }
}
