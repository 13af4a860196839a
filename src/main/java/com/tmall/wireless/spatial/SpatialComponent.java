/*
 * Base for components built on a host: it keeps the host and a tag, and sends both an explicit
 * release() and finalization to the subclass's onRelease().
 */
package com.tmall.wireless.spatial;

/***
 * 空间子系统组件基类
 *
 */
public abstract class SpatialComponent {
	
	public final String tag;
	private final SpatialHost host;
	
	public SpatialComponent(SpatialHost host, String tag) {
		this.host = host;
		this.tag = tag;
	}
	
	protected abstract void onRelease();
	
	public final SpatialHost getHost() {
		return host;
	}
	
	public final void release() {
		onRelease();
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		release();		
	}
	
}
