/*
 * Wraps a possibly null String. getValue() returns it as stored, while toString() never returns
 * null.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JString {
    public static transient volatile IpChange $ipChange;
    @Keep
    private String value;

    /**
     * Leaves value null: getValue() then returns null, while toString() returns an empty string.
     */
    public JString() {
    }

    public JString(String value) {
        this.value = value;
    }

    public String getValue() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this});
        }

		return value;
    }

    @Override
    public String toString() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }

		// Substitutes "" for null so that string concatenation and logging never print "null".
		return value != null ? value : "";
    }
}
