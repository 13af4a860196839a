/*
 * Static helpers used across the subsystem: a blank-string test, float clamping and sine easing,
 * and typed reads of text configuration through a TextConverter.
 */
package com.tmall.wireless.spatial;

import app.core.TextConverter;

/**
 * 空间子系统相关的一些公用工具方法
 *
 */
public final class SpatialUtils {

	/***
	 * 检查字符串是否是空白字符串
	 * @param _string 要检查的字符串
	 * @return 是否是空白字符串
	 */
	public static boolean isBlank(String _string) {
		if (_string == null) {
			return true;
		}
		final int _length = _string.length();
		if (_length == 0) {
			return true;
		}
		// Any character that Character.isWhitespace accepts counts as blank, so a string of tabs
		// and spaces is blank.
		for (int i = 0; i < _length; ++i) {
			if (!Character.isWhitespace(_string.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	public static class MathUtils2 {
		
		// 插值函数，以0的正弦的值开始1.0/4之内的变化，0.0到1.0单调递增
		public static float sineEase(float _value) {
			final double pi_2 = Math.PI / 2;
			float _ease = clamp(_value, 0.0F, 1.0F);
			// Maps 0..1 onto a quarter sine wave: 0.5 gives about 0.707, and inputs outside the
			// range act like 0 or 1.
			return (float)Math.sin(_ease * pi_2);
		}
		
		public static float clamp(float _value, float _min, float _max) {
			return _value < _min ? _min : _value > _max ? _max : _value;
		}
		
	}
	
	public static class ConfigReader {
		
		public static long readLong(TextConverter _provider, String _key, long _default) {
			// The default is passed in as text, so a provider that falls back returns it; blank
			// text, or unparsable text such as "12a", also yields the default.
			String _content = _provider.convert(_key, String.valueOf(_default));
			long _long = _default;
			if (!isBlank(_content)) {
				try {
					_long = Long.valueOf(_content);
				} catch (Exception _exc) {
					// Ignore.
				}
			}
			return _long;
		}
		
		public static boolean readBoolean(TextConverter _provider, String _key, boolean _default) {
			String _content = _provider.convert(_key, String.valueOf(_default));
			// Blank text gives false whatever the default is; otherwise only "true", in any letter
			// case, gives true.
			return isBlank(_content) ? false : Boolean.valueOf(_content);
		}
		
	}
	
}
