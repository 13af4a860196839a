/*
 * Joins media segments into one output file through NativeMediaJoiner, in array order. joinAsync
 * and joinFromBuilder both route through joinSegments, which creates the parent directory,
 * configures the joiner from the first segment's path and appends every segment.
 */
package app.core;

import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.NativeMediaJoiner;

import java.io.File;
import java.io.IOException;

/**
 * 指定了开始和结束时间点的媒体文件拼接工具类.
 */
public class MediaJoinUtils {

    @Deprecated
    public static MediaJoinBuilder joinAsync(final String dstPath) {

        MediaJoinBuilder ib = new MediaJoinBuilder();

        return ib.setSource(new JoinCallable(dstPath, ib));
    }

    /**
     * @throws Exception raised when join failed
     */
    public final static String joinFromBuilder(String dstPath, MediaJoinBuilder ib) throws Exception {
        // The builder's segments are snapshotted here; later changes to the builder do not affect
        // this join.
        return joinSegments(dstPath, ib.getSegments());
    }

    /**
     * Joins the segments into the file at path.
     */
    public static String joinSegments(String path, MediaSegment[] segments
        ) throws IOException {

        // Creates missing parent directories first; the result of mkdirs is not checked.
        new File(path).getParentFile().mkdirs();

        NativeMediaJoiner joiner = new NativeMediaJoiner(path);
        try {
            // The first segment's file configures the joiner, so an empty array fails here with
            // ArrayIndexOutOfBoundsException.
            joiner.configure(segments[0].path);

            for (MediaSegment seg : segments) {
                joiner.append(
                    seg.path,
                    seg.endUs,
                    seg.durationUs,
                    seg.startUs
                );
            }

            joiner.finish();

        } finally {
            // Runs even when configure, append or finish throws, so the native joiner is always
            // closed.
            joiner.close();
        }

        return path;
    }
}
