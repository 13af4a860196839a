/*
 * Serializable root pairing meta information with a list of frame entries.
 */
package com.taobao.taopai.business.beautysticker.json;

import java.io.Serializable;

public class SpriteSheet1 implements Serializable {
	public static final SpriteSheet1[] ARRAY = new SpriteSheet1[0];

	public MetaInfo1 meta;

	/**
	 * Starts as the shared empty array, so it is non-null when no frames are set.
	 */
	public FrameInfo1[] frames = FrameInfo1.ARRAY;
}
