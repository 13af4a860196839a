/*
 * Converts a MediaFormat to any result; implementations may throw any Throwable.
 */
package com.taobao.taopai.media;

import android.media.MediaFormat;

public
interface FormatTransform
{
	Object transform(MediaFormat source) throws Throwable;
}
