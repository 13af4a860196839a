/*
 * Serializes EGL info to JSON only when called, so the work runs on whichever thread calls it,
 * such as the report task.
 */
package app.media;

import com.taobao.retrovk.opengl.EglInfo;

import java.util.concurrent.Callable;

public class GlInfoCallable implements Callable<String>
{
	private final EglInfo info;

	public GlInfoCallable(final EglInfo info)
	{
		this.info = info;
	}

	@Override
	public String call()
	{
		return GlInfoReporter.toJsonString(this.info);
	}
}
