/*
 * Relays each loaded thumbnail and its index unchanged to VideoFrameExtractor.deliverFrame, on
 * whatever thread the loader invokes the callback.
 */
package com.taobao.taopai.media;

import android.graphics.Bitmap;

import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;

public final
class ThumbnailForwarderA implements ThumbnailLoader.ThumbnailListener
{
	public ThumbnailForwarderA(VideoFrameExtractor extractor){
		this.extractor = extractor;
	}

	@Override
	public void onThumbnailLoaded(int index, Bitmap bitmap) {
		this.extractor.deliverFrame(index, bitmap);
	}

	private final VideoFrameExtractor extractor;
}
