/*
 * Holds a Looper and a payload object and, on each create call, passes both with the pipeline
 * context to the static MediaTranscoder.createFfmpegEncoder.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;

public final class LooperPayloadSinkProvider implements NodeFactory {
	
	private final Looper looper;
	/**
	 * Stored as given and passed on without being inspected here.
	 */
	private final Object payload;
	
	public LooperPayloadSinkProvider(Looper looper,Object payload){
		this.looper=looper;
		this.payload=payload;
	}
	
	@Override
	public MediaNode create(PipelineContext context) throws Throwable{
	    return MediaTranscoder.createFfmpegEncoder(this.looper,this.payload,context);
	}

}
