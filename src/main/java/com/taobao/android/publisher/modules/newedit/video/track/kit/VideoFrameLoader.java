/*
 * Fills an ImageView with the video frame at a request's time. load cancels this loader's previous
 * task if it is still queued, then queues a new one on FrameTaskExecutor. The task grabs a frame
 * through the shared RetrieverHolder on the worker thread and posts it back to the view to
 * display. The holder's released flag and lock stop extraction and display once release has
 * happened. getCurrentFrame instead reads the VideoFrameDecoder's cached frame.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.widget.ImageView;

public class VideoFrameLoader {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    public static final String TAG = "VideoFrameLoader";
    public static final Boolean DEBUG = false;

    private String key;
    private VideoFrameDecoder decoder;
    private RetrieverHolder holder;
    /**
     * The last task this loader submitted, kept so the next load can cancel it while it is still
     * queued.
     */
    private Runnable pendingTask;

    public static RetrieverHolder getHolder(VideoFrameLoader loader) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (com.taobao.android.publisher.modules.newedit.video.track.kit.VideoFrameLoader.RetrieverHolder) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/e;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/e$a;", new Object[]{loader});
        }

        return loader.holder;
    }

    public VideoFrameLoader(Context context, String key, VideoFrameDecoder decoder, RetrieverHolder holder) {
        this.key = key;
        this.decoder = decoder;
        this.holder = holder;
    }

    public void load(final FrameRequest request, final ImageView view) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/c;Landroid/widget/ImageView;)V", new Object[]{this, request, view});
            return;
        }

        loadThumbnail(request, view);
    }

    private void loadThumbnail(final FrameRequest request, final ImageView view) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/c;Landroid/widget/ImageView;)V", new Object[]{this, request, view});
            return;
        }

        // Only a still-queued task is removed. One that has already started runs on, and its
        // bitmap is posted first because the executor runs one task at a time.
        if (pendingTask != null) {
            FrameTaskExecutor.cancel(pendingTask);
        }
        pendingTask = new Runnable() {

            public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void run() {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // Gives up early if the view or holder is gone or the holder has been released.
                if (view == null || getHolder(VideoFrameLoader.this) == null || view.getContext() == null || getHolder(VideoFrameLoader.this).released) {
                    return;
                }

                long start = System.currentTimeMillis();
                // Widened to long before multiplying so large timeSec values cannot overflow int.
                // timeSec holds milliseconds (VideoTrackTimelineKit sets i × 1000), and the
                // retriever takes microseconds. For example, timeSec 5000 gives 5000000.
                long pos = 1000 * (long) request.timeSec;

                int w = view.getWidth();
                int h = view.getHeight();
                // An unmeasured view reports 0, so 200 is used instead; for example, a view of 0 x
                // 120 asks for 200 x 120.
                if (w == 0) {
                    w = 200;
                }
                if (h == 0) {
                    h = 200;
                }

                final Bitmap bitmap;
                final RetrieverHolder retrieverHolder = getHolder(VideoFrameLoader.this);
                // Locks the same monitor as RetrieverHolder's synchronized methods, so release
                // cannot free the retriever mid-extraction. For this reason released is read again
                // inside the lock.
                synchronized (retrieverHolder) {
                    if (retrieverHolder.released) {
                        return;
                    }
                    // From API 27 the frame is scaled during retrieval. Older levels fetch the
                    // full frame, and ThumbnailUtils crops and scales it to w x h, recycling the
                    // full-size frame. CLOSEST_SYNC takes the nearest sync frame, which can differ
                    // from pos.
                    if (Build.VERSION.SDK_INT > 26) {
                        bitmap = retrieverHolder.getRetriever().getScaledFrameAtTime(pos, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, w, h);
                    } else {
                        bitmap = ThumbnailUtils.extractThumbnail(
                                retrieverHolder.getRetriever().getFrameAtTime(pos, MediaMetadataRetriever.OPTION_CLOSEST_SYNC), w, h,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    }
                }

                if (DEBUG) {
                    String log = "postToExecutorTask: cost=" + (System.currentTimeMillis() - start);
                }

                // setImageBitmap runs through the view's post, and released is checked again
                // because release may happen while the post waits.
                view.post(new Runnable() {
                    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                    @Override
                    public void run() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }

                        if (view != null && bitmap != null && getHolder(VideoFrameLoader.this) != null && !getHolder(VideoFrameLoader.this).released) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        };
        FrameTaskExecutor.submit(pendingTask);
    }

    public Bitmap getCurrentFrame() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (android.graphics.Bitmap) ipChange.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[]{this});
        }

        return decoder != null ? decoder.getFrame() : null;
    }

    /**
     * Holds one MediaMetadataRetriever for whichever loaders are given it. The synchronized
     * methods and the volatile released flag let worker tasks and the UI thread see release
     * consistently.
     */
    public static class RetrieverHolder {

        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
        private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        public volatile boolean released;

        public synchronized MediaMetadataRetriever getRetriever() {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (android.media.MediaMetadataRetriever) ipChange.ipc$dispatch("a.()Landroid/media/MediaMetadataRetriever;", new Object[]{this});
            }

            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
            }
            return retriever;
        }

        public synchronized void release() {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }

            // released is set before the retriever is freed, all under the lock, so a waiting task
            // sees the flag as soon as it gets in.
            if (retriever != null) {
                released = true;
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
        }
    }
}
