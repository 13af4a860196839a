/*
 * Keeps one Looper and hands it, with each pipeline context, to the static
 * MediaTranscoder.newAudioDemuxerNode, so every node it creates shares that Looper.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;

public final class LooperRenderNodeProvider implements NodeFactory {
	
	private final Looper looper;
	
	public LooperRenderNodeProvider(Looper looper){
		this.looper=looper;
	}
	
	@Override
	public MediaNode create(PipelineContext context) throws Throwable{
	    return MediaTranscoder.newAudioDemuxerNode(this.looper,context);
	}

}
