/*
 * Key listener for the ID number field that allows only the digits 0 to 9 and the letters x and X.
 * NumberKeyListener filters typed characters against getAcceptedChars, while getInputType decides
 * which keyboard the input method offers.
 */
package com.alipay.module.face.ui;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class IdCardKeyListener extends NumberKeyListener {
    public static transient volatile IpChange $ipChange;
    public final FaceInputUserInfo activity;

    public IdCardKeyListener(FaceInputUserInfo activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final int getInputType() {
        IpChange change = $ipChange;
        if (change != null) {
            // The forwarded call returns a boxed Number, which is unboxed to the int this method
            // must return.
            return ((Number) change.ipc$dispatch("getInputType.()I", new Object[]{this})).intValue();
        }
        // A text keyboard appears, which is needed for x/X.
        // getAcceptedChars still filters what is entered.
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public final char[] getAcceptedChars() {
        IpChange change = $ipChange;
        if (change != null) {
            return (char[]) change.ipc$dispatch("getAcceptedChars.()[C", new Object[]{this});
        }
        // A new twelve-character array is built on each call, so spaces and all other letters are
        // filtered out of what the user types.
        return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'x', 'X'};
    }
}
