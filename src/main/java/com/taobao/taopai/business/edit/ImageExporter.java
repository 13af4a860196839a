/*
 * Exports an image for a media path into a file, either by frame extraction or by JPEG-encoding a
 * retrieved frame. The result is an RxJava Single. exportImage chooses a Callable by its boolean
 * flag, and each Callable calls back into a static export method here. No work runs until the
 * Single is subscribed.
 */
package com.taobao.taopai.business.edit;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;

import app.core.FrameRetriever;
import app.core.VideoFrameExtractor;

public class ImageExporter {
  public static transient volatile IpChange $ipChange;

  public static Single<File> exportImage(String inputPath, File outputFile, int maxSize, boolean extractor) {
    IpChange $ipChange = ImageExporter.$ipChange;
    if ($ipChange instanceof IpChange) {
      return (Single) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;IZ)Lio/reactivex/Single;", new Object[]{inputPath, outputFile, new Integer(maxSize), new Boolean(extractor)});
    }
    // Single.fromCallable defers the export until subscription. true selects the
    // VideoFrameExtractor path and false selects the JPEG encoding path.
    return extractor ? Single.fromCallable(new FileExportCallable(inputPath,outputFile,maxSize)) : Single.fromCallable(new JpegExportCallable(inputPath,outputFile,maxSize));
  }

  public static final File exportWithEncoder(String inputPath, File outputFile, int maxSize) throws Exception {
    return VideoFrameExtractor.extractFrame(inputPath, outputFile, maxSize);
  }

  public static final File exportJpegFile(String inputPath, File outputFile, int maxSize) throws Exception {
    return saveJpeg(inputPath, outputFile, maxSize);
  }

  public static File saveJpeg(String inputPath, File outputFile, int maxSize) throws Exception {
    IpChange $ipChange = ImageExporter.$ipChange;
    if ($ipChange instanceof IpChange) {
      return (File) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;I)Ljava/io/File;", new Object[]{inputPath, outputFile, new Integer(maxSize)});
    }
    Bitmap bitmap = FrameRetriever.getVideoFrame(inputPath, maxSize, -1);
    // try-with-resources closes the stream even when compress throws. Quality 100 is the highest
    // JPEG setting that Bitmap.compress accepts.
    try (FileOutputStream stream = new FileOutputStream(outputFile)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    }
    return outputFile;
  }

}
