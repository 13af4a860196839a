package com.taobao.taopai.media;

import app.core.MediaSource;
import app.core.fdt;

public final class WholeVideoFrameConsumer implements fdt {
	
	private final VideoFrameExtractor extractor;
	
	public WholeVideoFrameConsumer(VideoFrameExtractor extractor){
		this.extractor=extractor;
	}
	
	/**
	 * The casts are unchecked, so an argument of the wrong type throws ClassCastException here.
	 */
	@Override
	public void accept(Object mediaSource, Object error)throws Exception{
		this.extractor.onFrameTimesReady((MediaSource) mediaSource, (Throwable) error);
     }

}
