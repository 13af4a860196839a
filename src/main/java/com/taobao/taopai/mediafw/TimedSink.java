/*
 * Component port that accepts a timestamp for a given port id.
 */
package com.taobao.taopai.mediafw;

public interface TimedSink extends Component2 {
    void setTimestamp(int portId, long timestamp);
}
