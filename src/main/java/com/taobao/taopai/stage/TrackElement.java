/*
 * createHandle is final and returns 0, so track elements always report a zero handle.
 */
package com.taobao.taopai.stage;

public class TrackElement extends Element
{
    @Override
    public final long createHandle() {
        return 0;
    }
}
