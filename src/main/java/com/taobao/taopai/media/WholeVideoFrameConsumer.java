/*
 * Adapts the extractor's explicit-timestamp path to an RxJava BiConsumer callback.
 */
package com.taobao.taopai.media;

import com.taobao.tixel.android.media.MediaSource;
import io.reactivex.functions.BiConsumer;

public final class WholeVideoFrameConsumer implements BiConsumer<Object, Object> {
	
	private final VideoFrameExtractor extractor;
	
	public WholeVideoFrameConsumer(VideoFrameExtractor extractor){
		this.extractor=extractor;
	}
	
	@Override
	public void accept(Object mediaSource, Object error)throws Exception{
		// RxJava passes a null error on success and a null value on failure, and onFrameTimesReady
		// receives both as they came.
		this.extractor.onFrameTimesReady((MediaSource) mediaSource, (Throwable) error);
     }

}
