/*
 * Index names for plain int arrays. Rect2D reads a 4-element array as x, y, width, height, and
 * Size reads a 2-element array as width, height; for example rect[WIDTH] is rect[2].
 */
package com.taobao.tixel.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ArrayView {

	/**
	 * 长度为4的数组
	 * [location_x, location_y, size_w, size_h]
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@interface Rect2D {
		int X = 0;
		int Y = 1;
		int WIDTH = 2;
		int HEIGHT = 3;
	}

	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@interface Size {
		int WIDTH = 0;
		int HEIGHT = 1;
	}
}
