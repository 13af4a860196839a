/*
 * A texture element whose bitmap is drawn from text: setText and setStyle only store values, and
 * markReady renders them through the text renderer and hands the result to setBitmap. setBounds
 * maps edge coordinates onto the inherited position and size.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.TextBitmapRenderer;

public class TextElement extends TextureElement {
    public static transient volatile IpChange $ipChange;

    private final TextBitmapRenderer textRenderer;

    private String text;

    private float fontSize;

    private int fontId;

    private int maxWidth;

    public TextElement(TextBitmapRenderer textRenderer) {
        this.textRenderer = textRenderer;
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, text });
        } else
            this.text = text;
    }

    public void setStyle(float fontSize, int fontId, int maxWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(FII)V", new Object[] { this, new Float(fontSize), new Integer(fontId), new Integer(maxWidth) });
        } else {
            this.fontId = fontId;
            this.fontSize = fontSize;
            this.maxWidth = maxWidth;
        }
    }

    @Override
    public void markReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
        } else {
            super.markReady();
            // Uses the text and style set at this moment; later setText or setStyle calls need
            // another markReady to show.
            Bitmap bitmap = this.textRenderer.render(this.text, this.fontSize, this.fontId, this.maxWidth);
            setBitmap(bitmap);
            // The bitmap is recycled right after setBitmap returns, so nothing may keep a
            // reference to it beyond that call.
            bitmap.recycle();
        }
    }

    public void setBounds(float left, float top, float right, float bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(FFFF)V", new Object[] { this, new Float(left), new Float(top), new Float(right), new Float(bottom) });
        } else {
            // Example: edges (10, 20, 110, 70) give position (10, 20) and size 100 by 50; a right
            // edge below the left gives a negative width.
            setPosition(left, top);
            setSize(right - left, bottom - top);
        }
    }

    // Lets a hot patch invoke the superclass implementation by its hashed name.
    public static Object ipc$super(TextElement element, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 90991720:
                element.super$markReady();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/stage/av"));
        }
    }

    /**
     * A static method such as ipc$super cannot use super, so this private bridge calls
     * TextureElement.markReady for it.
     */
    private void super$markReady() {
        super.markReady();
    }
}
