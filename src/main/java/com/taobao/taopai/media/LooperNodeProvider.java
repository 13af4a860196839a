/*
 * Builds each node through the stored transcoder's newMuxerNode, passing the Looper given at
 * construction together with the caller's context, so every node it creates receives that one
 * Looper.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;

public final class LooperNodeProvider implements NodeFactory {
	
	private final MediaTranscoder factory;
	private final Looper looper;
	
	public LooperNodeProvider(MediaTranscoder factory,Looper looper){
		this.factory=factory;
		this.looper=looper;
	}
	
	@Override
	public MediaNode create(PipelineContext context) throws Throwable{
	    return factory.newMuxerNode(this.looper,context);
	}

}
