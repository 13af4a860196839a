/*
 * Supplies pipeline nodes by handing each create call to the stored MediaTranscoder's
 * newScalerNode, along with the RenderQueue given at construction, so every node it builds gets
 * that same queue.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.opengl.RenderQueue;

public final class ConfiguredNodeProvider implements NodeFactory {
	
	private final MediaTranscoder factory;
	private final RenderQueue glContext;
	
	public ConfiguredNodeProvider(MediaTranscoder factory,RenderQueue glContext){
		this.factory=factory;
		this.glContext=glContext;
	}
	
	@Override
	public MediaNode create(PipelineContext context) throws Throwable{
	    return factory.newScalerNode(glContext, context);
	}

}
