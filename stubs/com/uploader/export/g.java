// Stand-in for the file upload SDK's uploader (com.uploader.export, short name g): set up once with the app's dependency, starts and cancels uploads.
package com.uploader.export;

import android.content.Context;
import android.os.Handler;

public interface g {
    boolean initialize(Context context, IUploaderDependency dependency);

    boolean uploadAsync(i task, d listener, Handler handler);

    /** An upload that the SDK keeps to resume (resumable true) if it is cut off. */
    boolean uploadAsync(i task, d listener, Handler handler, boolean resumable);

    /** Tells the callback the business's uploads left unfinished. */
    void getUnfinishedTasksAsync(String bizType, c callback, Handler handler);

    boolean cancelAsync(i task);
}
