/*
 * Component port that can be started through start2.
 */
package com.taobao.taopai.mediafw;

public interface Startable extends Component2 {
    void start2();
}
