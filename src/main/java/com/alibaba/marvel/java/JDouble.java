/*
 * Wraps a single double. The private field is @Keep so its name survives shrinking, and getValue()
 * returns it unless the $ipChange hook supplies a value.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JDouble {
    public static transient volatile IpChange $ipChange;
    @Keep
    private double value;


    /**
     * No setter exists, so the value passed here is the one getValue() later reports.
     */
    public JDouble(double value) {
        this.value = value;
    }

    public double getValue() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getValue.()D", new Object[]{this})).doubleValue();
        }

        return value;
    }
}
