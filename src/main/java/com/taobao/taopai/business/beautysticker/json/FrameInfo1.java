/*
 * Serializable record of one frame entry: a duration, a file name and a rectangle.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FrameInfo1 implements Serializable {
	/**
	 * Shared empty array, usable wherever an empty list is needed.
	 */
	public static final FrameInfo1[] ARRAY = new FrameInfo1[0];

	/**
	 * Read from the JSON key "d"; stays 0.1 when absent.
	 */
	@JSONField(name = "d")
	public float duration = 0.1f;

	public String filename;

	@JSONField(name = "frame")
	public RectObject frame;

}
