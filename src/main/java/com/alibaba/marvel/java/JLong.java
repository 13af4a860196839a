/*
 * Wraps a single long in a @Keep field that can be found by name. getValue() returns it unless the
 * static $ipChange hook answers instead.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JLong {
	public static transient volatile IpChange $ipChange;
	@Keep
	private long value;

	public JLong(long value) {
		this.value = value;
	}

	public long getValue() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getValue.()J", new Object[]{this})).longValue();
        }

		return value;
	}
}
