/*
 * Reports EGL info and OpenGL ES capabilities to a tracker through DeviceReporter2. Each is
 * serialized with fastjson only when the background task invokes its callable. EGL info uses the
 * fixed key "EGL" and is sent again when the OS build changes. Capabilities use a key per version
 * and are sent again when their version string changes. Exceptions from serialization are rethrown
 * unchanged and are not wrapped.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.retrovk.opengl.EglInfo;
import com.taobao.retrovk.opengl.GlCapabilities;
import com.taobao.taopai.tracking.AbstractTracker;

public class GlInfoReporter
{
	public static void report(@NonNull final Context context, @NonNull final AbstractTracker tracker, @NonNull final EglInfo info)
	{
		DeviceReporter2.report(context, tracker, "EGL", new GlInfoCallable(info));
	}

	public static String toJsonString(final EglInfo info)
	{
		try
		{
			return toJson(info);
		}
		catch (final Throwable t)
		{
			// rethrow never returns normally; the throw keyword here only satisfies the compiler's
			// return rules.
			throw rethrow(t);
		}
	}

	private static String toJson(final EglInfo info)
			throws Exception
	{
		{
			return JSON.toJSONString(info);
		}
	}

	public static void report(@NonNull final Context context, @NonNull final AbstractTracker tracker, @NonNull final GlCapabilities info)
	{
		// The key carries the major and minor version, so 3 and 2 give "OPENGL_ES_3_2" and each ES
		// version keeps its own stored marker.
		DeviceReporter2.reportIfChanged(context, tracker, versionName(info.versionMajor, info.versionMinor), info.version, new GlDescriptorCallable(info));
	}

	private static String versionName(final int major, final int minor)
	{
		return "OPENGL_ES_" + major + "_" + minor;
	}

	public static String toJsonString(final GlCapabilities info)
	{
		try
		{
			return toJson(info);
		}
		catch (final Throwable t)
		{
			throw rethrow(t);
		}
	}

	private static String toJson(final GlCapabilities info)
			throws Exception
	{
		{
			return JSON.toJSONString(info);
		}
	}

	// rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown)
			throws T
	{
		throw (T) thrown;
	}
}
