/*
 * Wraps a JPEG-export request as a Callable so it can be deferred through Single.fromCallable.
 * call runs ImageExporter.exportJpegFile, which encodes a retrieved frame into the given file.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.concurrent.Callable;

public final class JpegExportCallable implements Callable {
  public static transient volatile IpChange $ipChange;

  public JpegExportCallable(String path, File file, int maxSize){
    this.path = path;
    this.file = file;
    this.maxSize = maxSize;
  }

  private final String path;
  private final File file;
  private final int maxSize;

  @Override
  public Object call() throws Exception {
    IpChange $ipChange = JpegExportCallable.$ipChange;
    // When the static hook is non-null, it takes over the call and the export body is skipped.
    if ($ipChange instanceof IpChange) {
      return $ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
    return ImageExporter.exportJpegFile(path,file,maxSize);
  }
}
