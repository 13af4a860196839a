/*
 * Null-tolerant readers for MediaFormat values, plus shared key names. Every typed getter funnels
 * into getInteger, getLong or getFloat, which return the caller's default instead of throwing.
 * getFrameRate layers a float-then-int lookup on top, and setFrameCount and getFrameCount write
 * and read one long under KEY_FRAME_COUNT.
 */
package com.taobao.taopai.media;

import android.media.MediaFormat;
import android.support.annotation.Nullable;

public
class MediaFormatUtils {

	// @formatter:off
	public static final String KEY_CSD0 = "csd-0";
	public static final String KEY_CSD1 = "csd-1";
	public static final String KEY_CSD2 = "csd-2";

	public static final String KEY_CROP_BOTTOM = "crop-bottom";
	public static final String KEY_CROP_LEFT = "crop-left";
	public static final String KEY_CROP_RIGHT = "crop-right";
	public static final String KEY_CROP_TOP = "crop-top";

	public static final String KEY_SAR_WIDTH = "sar-width";
	public static final String KEY_SAR_HEIGHT = "sar-height";

	public static final String MIMETYPE_VIDEO_PREFIX = "video/";
	public static final String MIMETYPE_AUDIO_PREFIX = "audio/";
	// @formatter:on

	public static final String KEY_FF_PIXEL_FORMAT = "ff-pixel-format";

	public static final String KEY_FF_COLORSPACE = "ff-colorspace";

	public static final String KEY_FILE_LENGTH = "tp-file-length";
	public static final String KEY_FRAME_COUNT = "tp-frame-count";

	public static final int COLOR_STANDARD_UNSPECIFIED = 0;
	public static final int COLOR_RANGE_UNSPECIFIED = 0;

	public static
	int getWidth(@Nullable MediaFormat format, int defaultValue) {
		return getInteger(format, MediaFormat.KEY_WIDTH, defaultValue);
	}

	public static
	int getHeight(@Nullable MediaFormat format, int defaultValue) {
		return getInteger(format, MediaFormat.KEY_HEIGHT, defaultValue);
	}

	public static
	int getBitrate(@Nullable MediaFormat format, int defaultValue) {
		return getInteger(format, MediaFormat.KEY_BIT_RATE, defaultValue);
	}

	public static
	int getSampleRate(MediaFormat format, int defaultValue) {
		return getInteger(format, MediaFormat.KEY_SAMPLE_RATE, defaultValue);
	}

	/**
	 * This and getChannelCount(format) default to 0, so a missing key and a stored 0 give the same
	 * result.
	 */
	public static
	int getSampleRate(MediaFormat format) {
		return getSampleRate(format, 0);
	}

	public static
	int getChannelCount(MediaFormat format, int defaultValue) {
		return getInteger(format, MediaFormat.KEY_CHANNEL_COUNT, defaultValue);
	}

	public static
	int getChannelCount(MediaFormat format) {
		return getChannelCount(format, 0);
	}

	public static
	long getDurationUs(MediaFormat format, long defaultValue) {
		return getLong(format, MediaFormat.KEY_DURATION, defaultValue);
	}

	/**
	 * The rate may be stored as float or int, so the float read comes first; -1 marks a failed
	 * read, which means a negative stored value also falls through. E.g. with an int 30 stored, if
	 * the float read yields -1, the int read returns 30 as 30.0f.
	 */
	public static
	float getFrameRate(MediaFormat format, float defaultValue) {
		float result;

		result = getFloat(format, MediaFormat.KEY_FRAME_RATE, -1);
		if (0 <= result) {
			return result;
		}

		result = getInteger(format, MediaFormat.KEY_FRAME_RATE, -1);
		if (0 <= result) {
			return result;
		}

		return defaultValue;
	}

	/**
	 * Stores a long to match the getLong read in getFrameCount; unlike the getters, it needs a
	 * non-null format.
	 */
	public static
	void setFrameCount(MediaFormat format, long value) {
		format.setLong(KEY_FRAME_COUNT, value);
	}

	public static
	long getFrameCount(MediaFormat format, long defaultValue) {
		return getLong(format, KEY_FRAME_COUNT, defaultValue);
	}

	/**
	 * Returns defaultValue for a null format, for a missing key, or for any Throwable from
	 * MediaFormat.getInteger, such as a value stored under another type.
	 */
	public static
	int getInteger(@Nullable MediaFormat format, String name, int defaultValue) {
		if (null == format) {
			return defaultValue;
		}
		if (format.containsKey(name)) {
			try {
				return format.getInteger(name);
			}
			catch (Throwable ex) {
			}
		}
		return defaultValue;
	}

	/**
	 * Uses the same fallback rules as getInteger, for long values.
	 */
	public static
	long getLong(@Nullable MediaFormat format, String name, long defaultValue) {
		if (null == format) {
			return defaultValue;
		}
		if (format.containsKey(name)) {
			try {
				return format.getLong(name);
			}
			catch (Throwable ex) {
			}
		}
		return defaultValue;
	}

	/**
	 * Uses the same fallback rules as getInteger, for float values.
	 */
	public static
	float getFloat(@Nullable MediaFormat format, String name, float defaultValue) {
		if (null == format) {
			return defaultValue;
		}
		if (format.containsKey(name)) {
			try {
				return format.getFloat(name);
			}
			catch (Throwable ex) {
			}
		}
		return defaultValue;
	}
}
