// Stand-in for the publisher SDK's sticker (com.taobao.android.publisher.sdk.editor.data.Paster): one placed sticker, known by its id.
package com.taobao.android.publisher.sdk.editor.data;

public class Paster implements Cloneable, com.taobao.android.publisher.sdk.editor.data.base.EditableBean {
    public String id;

    @Override
    public Paster clone() {
        try {
            return (Paster) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
