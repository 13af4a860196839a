// Stand-in for the file upload SDK's listener (com.uploader.export, short name b): told of an upload's start, pause, resume, cancel, success, failure, wait and progress.
package com.uploader.export;

public interface b {
    void a(g task);

    void b(g task);

    void c(g task);

    void d(g task);

    void a(g task, c result);

    void a(g task, h error);

    void e(g task);

    void a(g task, int percentage);
}
