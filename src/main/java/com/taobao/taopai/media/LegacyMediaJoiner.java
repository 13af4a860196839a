/*
 * Concatenates media files into one output: MediaJoinBuilder expands the files into segments, and
 * a NativeMediaJoiner configured from the first segment's path appends each segment's time range
 * before finishing.
 */
package com.taobao.taopai.media;

import app.core.MediaJoinBuilder;

@Deprecated
public class LegacyMediaJoiner {

  public static void join(String[] files, String output) throws Throwable {
    MediaJoinBuilder builder = new MediaJoinBuilder();
    MediaSegment[] segments = builder.addFiles(files).getSegments();
    NativeMediaJoiner joiner = new NativeMediaJoiner(output);
    try {
      // An empty segment array throws here, before any append.
      joiner.configure(segments[0].path);
      for (MediaSegment segment : segments) {
        joiner.append(segment.path, segment.startUs, segment.endUs, segment.durationUs);
      }
      joiner.finish();
    }
    finally {
      // Runs even when append or finish throws, so the joiner is always closed.
      joiner.close();
    }
  }
}
