/*
 * Lists text element kinds with integer codes 0 through 6, returned by value() and also readable
 * as a public field.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

@Keep
public enum TextType {
    kTextUnknown(0), kTextBase(1), kTextBubble(2), kTextAnimationIn(3), kTextAnimationOut(4), kColorText(5), kTextCombo(6);
    public int value = 0;

    private TextType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
