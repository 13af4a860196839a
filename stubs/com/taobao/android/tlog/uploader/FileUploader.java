// Stand-in for the remote log's file uploader (com.taobao.android.tlog.uploader.FileUploader): no upload server is reached from this host.
package com.taobao.android.tlog.uploader;

public class FileUploader {
}
