/*
 * Contract for a pluggable log sink with five severity levels, each taking a tag, a message and an
 * optional throwable; LogUtils2 forwards its calls here.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LogPrinter {
	void logVerbose(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

	void logDebug(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

	void logInfo(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

	void logWarn(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

	void logError(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

}
