/*
 * Adapts the extractor's time-range path to an RxJava BiConsumer callback.
 */
package com.taobao.taopai.media;

import com.taobao.tixel.android.media.MediaSource;
import io.reactivex.functions.BiConsumer;

public final class RangeFrameConsumer implements BiConsumer<Object, Object> {
	
	private final VideoFrameExtractor extractor;
	
	public RangeFrameConsumer(VideoFrameExtractor extractor){
		this.extractor=extractor;
	}
	
	@Override
	public void accept(Object mediaSource, Object error)throws Exception{
		// RxJava passes a null error on success and a null value on failure, and onRangeReady
		// receives both as they came.
		this.extractor.onRangeReady((MediaSource) mediaSource, (Throwable) error);
     }

}
