/*
 * Track element that stores label text, readable through getText, and an alpha value that is only
 * set here.
 */
package com.taobao.taopai.stage;

public
class TextLabel2
extends TrackElement
{
    private String text;
    private float alpha;

    public
    void setText(final String text) {
        this.text = text;
    }

    public
    String getText() {
        return this.text;
    }

    public
    void setAlpha(final float alpha) {
        this.alpha = alpha;
    }
}
