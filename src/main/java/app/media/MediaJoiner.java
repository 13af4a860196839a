/*
 * Joins FrameInfo segments into one media file with NativeMediaJoiner. createBuilder links a
 * JoinBuilder to a JoinTask, and join turns the builder's segments into an array for joinMedia.
 */
package app.media;

import com.taobao.taopai.media.FrameInfo;
import com.taobao.taopai.media.NativeMediaJoiner;
import com.taobao.taopai.tracking.TrackingFacade;

import java.io.File;
import java.io.IOException;

public class MediaJoiner {

    @Deprecated
    public static JoinBuilder createBuilder(String finalMedia) {
        JoinBuilder joinBuilder = new JoinBuilder();
        // The builder and task refer to each other, so segments added after this call are still
        // included when the task runs.
        return joinBuilder.setSource(new JoinTask(finalMedia, joinBuilder));
    }

    private static String joinWithBuilder(String finalMedia, JoinBuilder joinBuilder) throws Exception {
        FrameInfo[] segments = joinBuilder.toArray();
        return joinMedia(finalMedia, segments);
    }

    public static String joinMedia(String dst, FrameInfo[] src) throws IOException {
        File dstFile = new File(dst);
        File dstDir = dstFile.getParentFile();
        // A failed mkdirs is only logged; the join still goes ahead.
        dstDir.mkdirs();
        if (!dstDir.isDirectory()) {
            TrackingFacade.logWithTag("DIR_NOT_CREATED", null, dstDir.toString());
        }
        final NativeMediaJoiner joiner = new NativeMediaJoiner(dst);
        try {
            // The first segment's mimeType configures the joiner, so an empty array throws before
            // anything is appended.
            joiner.configure(src[0].mimeType);
            final int n = src.length;
            for (int i = 0; i < n; ++i) {
                FrameInfo frame = src[i];
                joiner.append(frame.mimeType, frame.durationUs, frame.decodeTimeUs, frame.presentationTimeUs);
            }
            joiner.finish();
        }
        finally {
            // close runs even when configure, append or finish throws.
            joiner.close();
        }
        return dst;
    }

    public static String join(String finalMedia, JoinBuilder joinBuilder) {
        try {
            return joinWithBuilder(finalMedia, joinBuilder);
        }
        catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
