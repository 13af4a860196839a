/*
 * A stateless singleton NodeFactory whose create passes the pipeline context to the static
 * MediaTranscoder.newGenericNode and returns that node.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;

public final class EncoderNodeProvider implements NodeFactory {
	
	public static final NodeFactory INSTANCE=new EncoderNodeProvider();
	
	/**
	 * Private, so INSTANCE is the only object.
	 */
	private EncoderNodeProvider(){
	}
	
	@Override
	public MediaNode create(PipelineContext context) throws Throwable{
	    return MediaTranscoder.newGenericNode(context);
	}

}
