// Stand-in for the file upload SDK's uploader (com.uploader.export, short name g): starts and cancels uploads.
package com.uploader.export;

import android.os.Handler;

public interface g {
    boolean uploadAsync(i task, d listener, Handler handler);

    boolean cancelAsync(i task);
}
