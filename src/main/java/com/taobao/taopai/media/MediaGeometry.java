/*
 * Holds the four integer edges of a rectangle with value equality: two Bounds are equal only when
 * left, top, right and bottom all match, and hashCode folds the same four fields so equal bounds
 * always hash alike.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public abstract
class MediaGeometry
{
	/**
	 * When non-null, methods that check it hand their arguments to this hook and return its result
	 * instead of running their own body.
	 */
	public static transient volatile IpChange $ipChange;

	public static
	class Bounds
	{
        public static transient volatile IpChange $ipChange;

		public int left;

		public int top;

		public int right;

		public int bottom;

		public Bounds(
				int left
				,int top
				,int right
				,int bottom
		)
		{
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		@Override
		public boolean equals(Object obj)
		{
			final IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return ((Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] { this, obj })).booleanValue();
			}


			if (obj instanceof Bounds) {
				Bounds bounds = (Bounds)obj;
				return left == bounds.left && right == bounds.right && top == bounds.top && bottom == bounds.bottom;
			}

			return false;
		}

		@Override
		public int hashCode()
		{
			// Folds the fields with a factor of 31, e.g. Bounds(1, 2, 3, 4) gives
			// ((1*31+2)*31+3)*31+4 = 31810.
			return ((left * 31 + top) * 31 + right) * 31 + bottom;
		}
	};
}
