/*
 * Serializes GL capabilities to JSON only when called, so the work runs on whichever thread calls
 * it, such as the report task.
 */
package app.media;

import com.taobao.retrovk.opengl.GlCapabilities;

import java.util.concurrent.Callable;

public class GlDescriptorCallable implements Callable<String>
{
	private final GlCapabilities info;

	public GlDescriptorCallable(final GlCapabilities info)
	{
		this.info = info;
	}

	@Override
	public String call()
	{
		return GlInfoReporter.toJsonString(this.info);
	}
}
