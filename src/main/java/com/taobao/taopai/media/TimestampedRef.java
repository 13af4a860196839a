/*
 * Extends Ref with a long timestamp that callers set and read; the constructor passes the data and
 * release callback to Ref unchanged.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.Ref;

public
class TimestampedRef<T> extends Ref<T>
{
	public static transient volatile IpChange $ipChange;

	/**
	 * Starts at 0 until setTimestamp is called; no unit is fixed here.
	 */
	private
	long timestamp;

	public
	TimestampedRef(T data, ReleaseCallback<T> releaseCallback)
	{
		super(data, releaseCallback);
	}

	public final
	void setTimestamp(long timestamp)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(J)V", new Object[] { this, new Long(timestamp) });
			return;
		}


		this.timestamp = timestamp;
	}

	public final
	long getTimestamp()
	{
		final IpChange ipChange = $ipChange;
		return ipChange != null ? ((Number)ipChange.ipc$dispatch("a.()J", new Object[] { this })).longValue() : timestamp;
	}
}
