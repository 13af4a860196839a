/*
 * Serializable record of an index range, mask indices and mask data, plus a screen count.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SplitData1 implements Serializable{
	/**
	 * Shared empty array, usable wherever an empty list is needed.
	 */
	public static final SplitData1[] ARRAY = new SplitData1[0];

	public int from;

	public int count;

	public int[] maskIndex;

	public SplitMaskData1[] mask;

	/**
	 * Mapped from the JSON key "s".
	 */
	@JSONField(name="s")
	public int screenCount;

}
