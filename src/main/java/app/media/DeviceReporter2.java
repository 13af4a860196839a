/*
 * Sends a device state string to a tracker only when a marker stored in private shared preferences
 * differs from the current one. The marker is kept per key. On a mismatch, reportIfChanged runs
 * the state callable on an AsyncTask, logs the key and result, and then saves the marker. report
 * uses the OS incremental build string as the value.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.taobao.taopai.tracking.AbstractTracker;

import java.util.Objects;
import java.util.concurrent.Callable;

public class DeviceReporter2
{
	public static void reportIfChanged(final Context context, final AbstractTracker tracker, final String key, final String value, final Callable<String> state)
	{
		{
			final SharedPreferences p = context.getApplicationContext().getSharedPreferences("tixel-device-report", Context.MODE_PRIVATE);
			// The marker joins the app build string and the caller's value with '|', so a change
			// in either one triggers a new report.
			final String v = "6.16.3.36-tb" + '|' + value;
			if (!Objects.equals(p.getString(key, null), v))
			{
				new AsyncTask<Void,Void,Void>(){

					@Override
					public Void doInBackground(final Void... params)
					{
						try
						{
							final String m = state.call();
							tracker.logPair(key, m);
							// The marker is saved only after state.call and logPair return. If
							// either throws, the old marker stays and the next call reports again.
							p.edit().putString(key, v).apply();
						}
						catch (final Throwable t)
						{
							tracker.logException(t);
						}
						return null;
					}
				}.execute();
			}
		}
	}

	public static void report(final Context context, final AbstractTracker tracker, final String key, final Callable<String> state)
	{
		reportIfChanged(context, tracker, key, Build.VERSION.INCREMENTAL, state);
	}
}
