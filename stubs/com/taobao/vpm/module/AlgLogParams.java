// the video platform monitor's algorithm log record (com.taobao.vpm.module.AlgLogParams, outside code): what PixelAITracking commits.
package com.taobao.vpm.module;

public class AlgLogParams {
    public final String path;
    public final String source;
    public final long value1;
    public final long value2;
    public final long value3;
    public final long value4;
    public final String name;

    public AlgLogParams(String path, String source, long value1, long value2, long value3, long value4, String name) {
        this.path = path;
        this.source = source;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.name = name;
    }
}
