/*
 * Gives the original image size, a preview size for a given max Rect, and a default image format.
 */
package com.alibaba.mobileim.message.base;

import android.graphics.Rect;

/**
 * @see IImageMsg#getSendImageResolutionType()
 */
public interface IImageMsgPacker {
	Rect getPreImageSize(Rect max);
	Rect getOriImageSize();
	String getDefaultImageFormat();
}
