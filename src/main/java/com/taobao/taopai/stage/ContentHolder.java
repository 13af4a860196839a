/*
 * Holds at most one FaceFrame; hasContent reports whether one is set, and clearContent resets it
 * to null, like setContent(null).
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceFrame;

public
class ContentHolder {
    private FaceFrame content;

    public
    FaceFrame getContent() {
        return this.content;
    }

    public
    boolean hasContent() {
        return null != this.content;
    }

    public
    void setContent(final FaceFrame content) {
        this.content = content;
    }

    public
    void clearContent() {
        this.content = null;
    }
}
