// Stand-in for the publisher SDK's video cut (com.taobao.android.publisher.sdk.editor.data.Cut): the kept span of the source, in microseconds.
package com.taobao.android.publisher.sdk.editor.data;

public class Cut implements Cloneable, com.taobao.android.publisher.sdk.editor.data.base.EditableBean {
    public long startTime;
    public long endTime;

    @Override
    public Cut clone() {
        try {
            return (Cut) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
