/*
 * Chooses the bitmap loader for textures: the first loader's singleton, or the file loader when
 * that fails.
 */
package com.taobao.taopai.stage;

import app.media.BitmapFileLoader;
import app.media.BitmapPool2;
import app.media.PhenixBitmapLoader;

public class TextureFactory {

	public static BitmapPool2 create() {
		try {
			return PhenixBitmapLoader.getInstance();
		} catch (Throwable t) {
			return BitmapFileLoader.getInstance();
		}
	}

}
