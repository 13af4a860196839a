/*
 * Carries an integer type and a payload string; isValid accepts any type value, zero included, as
 * long as the payload is non-empty.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PushDO implements Validatable, Serializable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -246732497229716223L;

    /**
     * Not checked by isValid, and this class defines no toString.
     */
    public int type;
    public String payload;

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else if (TextUtils.isEmpty(this.payload)) {
            return false;
        } else {
            return true;
        }
    }
}
