/*
 * Declares where tasks run: an executor and a post method for the main thread, plus a background
 * thread and its executor.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskExecutor3 {

  Executor getMainThreadExecutor();

  void postToMainThread(Runnable runnable);

  @NonNull
  Thread getBackgroundThread();

  Executor getBackgroundExecutor();
}
