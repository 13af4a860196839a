/*
 * Gathers build fields, system features and getprop output into a SystemInfo model and reports its
 * JSON through DeviceReporter2 under the "SYSTEM" key. The report is sent again when the OS
 * incremental build changes. Each list is flattened as alternating key and value strings.
 * Collection happens inside the callable, so it runs on the background task. A failing getprop
 * leaves systemProperties null rather than failing the whole report.
 */
package app.media;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.os.Build;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.tixel.tracking.model.android.SystemInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemInfoReporter
{
	public static void report(final Context context, final AbstractTracker tracker)
	{
		DeviceReporter2.report(context, tracker, "SYSTEM", new SystemInfoCallable(context));
	}

	public static String toJsonString(final Context context)
	{
		try
		{
			return toJson(context);
		}
		catch (final Throwable t)
		{
			// rethrow always throws; the throw keyword only satisfies the compiler.
			throw rethrow(t);
		}
	}

	private static String toJson(final Context context)
			throws Exception
	{
			return JSON.toJSONString(collectInfo(context));
	}

	public static SystemInfo collectInfo(final Context context)
	{
		final SystemInfo model = new SystemInfo();
		model.buildProperties = collectBuildProps();
		model.features = collectFeatures(context);
		model.systemProperties = readPropsSafely();
		return model;
	}

	@NonNull
	private static String[] collectFeatures(final Context context)
	{
		// The package manager may return null here, which the check below turns into an empty
		// list.
		final FeatureInfo[] featureArray = context.getPackageManager().getSystemAvailableFeatures();
		final ArrayList<String> list = new ArrayList<>();
		if (null != featureArray)
		{
			for (final FeatureInfo f : featureArray)
			{
				// A feature with no name describes OpenGL ES. Its packed reqGlEsVersion is written
				// in decimal, so 0x30002 becomes "196610".
				if (null == f.name)
				{
					// opengl feature
					list.add("ro.opengles.version");
					list.add(""+f.reqGlEsVersion);
				}
				else
				{
					list.add(f.name);
					// Below API 24 the version is written as "0".
					list.add(""+featureVersion(f));
				}
			}
		}
		return list.toArray(new String[0]);
	}

	private static String[] collectBuildProps()
	{
		final ArrayList<String> list = new ArrayList<>();
		list.add("ro.product.board");
		list.add(Build.BOARD);
		list.add("ro.product.name");
		list.add(Build.PRODUCT);
		list.add("ro.product.device");
		list.add(Build.DEVICE);
		list.add("ro.hardware");
		list.add(Build.HARDWARE);
		list.add("ro.build.id");
		list.add(Build.ID);
		list.add("ro.build.display.id");
		list.add(Build.DISPLAY);
		list.add("ro.bootloader");
		list.add(Build.BOOTLOADER);
		list.add("ro.product.manufacturer");
		list.add(Build.MANUFACTURER);
		list.add("ro.product.brand");
		list.add(Build.BRAND);
		list.add("ro.product.model");
		list.add(Build.MODEL);
		list.add("ro.build.version.base_os");
		// BASE_OS and SECURITY_PATCH exist only from API 23. Older releases get an empty string so
		// the key keeps its value slot and the list stays in pairs.
		if (23 <= Build.VERSION.SDK_INT)
		{
			list.add(Build.VERSION.BASE_OS);
		}
		else
		{
			list.add("");
		}
		list.add("ro.build.version.codename");
		list.add(Build.VERSION.CODENAME);
		list.add("ro.build.version.incremental");
		list.add(Build.VERSION.INCREMENTAL);
		list.add("ro.build.version.release");
		list.add(Build.VERSION.RELEASE);
		list.add("ro.build.version.sdk");
		list.add(""+Build.VERSION.SDK_INT);
		list.add("ro.build.version.security_patch");
		if (23 <= Build.VERSION.SDK_INT)
		{
			list.add(Build.VERSION.SECURITY_PATCH);
		}
		else
		{
			list.add("");
		}
		
		return list.toArray(new String[0]);
	}

	private static String[] readPropsSafely()
	{
		try
		{
			return readGetprop();
		}
		catch (final Throwable t)
		{
			// Returning null lets collectInfo still return build and feature data when the process
			// cannot start or reading fails.
			return null;
		}
	}

	private static String[] readGetprop()
			throws IOException
	{
		// Each getprop output line such as "[ro.build.id]: [ABC]" yields the pair ro.build.id and
		// ABC.
		final Process process = new ProcessBuilder("getprop").start();
		final ArrayList<String> list = new ArrayList<>();
		try
		{
			final InputStream stream = process.getInputStream();
			// ISO-8859-1 maps every byte to one char, so no output byte can cause a decoding
			// error.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.ISO_8859_1));
			for (;;)
			{
				final String input = reader.readLine();
				if (null == input)
				{
					break;
				}
				final Matcher matcher = PROPERTY_PATTERN.matcher(input);
				// Lines that do not match the pattern, such as continuation lines of multi-line
				// values, are skipped.
				if (matcher.find())
				{
					final String key = matcher.group(1);
					final String value = matcher.group(2);
					list.add(key);
					list.add(value);
				}
			}
		}
		finally
		{
			// destroy runs in finally, so the process is ended even when reading throws.
			process.destroy();
		}
		return list.toArray(new String[0]);
	}

	private static int featureVersion(final FeatureInfo info)
	{
		final int featureVersion;
		if (24 <= Build.VERSION.SDK_INT)
		{
			// FeatureInfo.version is read only on API 24 and above.
			featureVersion = info.version;
		}
		else
		{
			featureVersion = 0;
		}
		return featureVersion;
	}

	// rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown)
			throws T
	{
		throw (T) thrown;
	}

	/**
	 * Group 1 is the key and group 2 is the value. Each group is bracketed text without ']', and
	 * the two are separated by a colon and optional spaces. Because find is used, a match may
	 * start anywhere in the line, and a value containing ']' does not match.
	 */
	public static final Pattern PROPERTY_PATTERN = Pattern.compile("\\[([^]]*)\\]: *\\[([^]]*)\\]");
}
