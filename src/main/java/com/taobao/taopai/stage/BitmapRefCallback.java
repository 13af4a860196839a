/*
 * Shared, stateless release callback for the bitmap references created in BitmapStage.redraw; it
 * forwards each release to BitmapStage.notifyReference.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.ref.RefCounted;

public class BitmapRefCallback implements RefCounted.ReleaseCallback {

	public static final BitmapRefCallback INSTANCE = new BitmapRefCallback();

	@Override
	public void onRelease(RefCounted ref, int index) {
		BitmapStage.notifyReference(ref, index);
	}
}
