// Stand-in for the publisher SDK's filter choice (com.taobao.android.publisher.sdk.editor.data.Filter): which filter material, from which business line, at what strength (0 to 100).
package com.taobao.android.publisher.sdk.editor.data;

public class Filter implements Cloneable, com.taobao.android.publisher.sdk.editor.data.base.EditableBean {
    public String bizLine;
    public int filterId;
    public int level;
    public String localPath;

    @Override
    public Filter clone() {
        try {
            return (Filter) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
