package com.taobao.taopai.media;

import app.core.MediaSource;
import app.core.fdt;

public final class RangeFrameConsumer implements fdt {
	
	private final VideoFrameExtractor extractor;
	
	public RangeFrameConsumer(VideoFrameExtractor extractor){
		this.extractor=extractor;
	}
	
	/**
	 * The casts are unchecked, so a wrong type throws ClassCastException before onRangeReady runs.
	 */
	@Override
	public void accept(Object mediaSource, Object error)throws Exception{
		this.extractor.onRangeReady((MediaSource) mediaSource, (Throwable) error);
     }

}
