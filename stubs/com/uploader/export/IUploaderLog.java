// Stand-in for the file upload SDK's log hook (com.uploader.export.IUploaderLog): asked whether a level is logged (a(level)) and handed each line to log (a(level, tag, msg, ex)).
package com.uploader.export;

public interface IUploaderLog {
    boolean a(int level);

    int a(int level, String tag, String msg, Throwable ex);
}
