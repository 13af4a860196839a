/*
 * Gathers and serializes system info only when called, so the work runs on the report task's
 * background thread.
 */
package app.media;

import android.content.Context;

import java.util.concurrent.Callable;

public class SystemInfoCallable implements Callable<String>
{
	private final Context context;

	public SystemInfoCallable(final Context context)
	{
		this.context = context;
	}

	@Override
	public String call()
	{
		return SystemInfoReporter.toJsonString(this.context);
	}
}
