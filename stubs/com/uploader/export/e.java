// Stand-in for the file upload SDK's uploader (com.uploader.export, short name e): starts and cancels uploads.
package com.uploader.export;

import android.os.Handler;

public interface e {
    boolean uploadAsync(g task, b listener, Handler handler);

    boolean cancelAsync(g task);
}
