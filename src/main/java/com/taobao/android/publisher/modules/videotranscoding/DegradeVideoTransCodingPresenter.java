/*
 * Decides whether a publish-flow video is transcoded or sent straight on, then checks that a cover
 * frame can be pulled from the video before the post description screen opens. checkVideoSize
 * picks the route from an estimated size. The transcode route comes back through applyVideoInfo,
 * which stores the compressed file's path and size on the shared UgcVideo and then runs the same
 * frame check. A missing frame ends in onTranscodeFailed, and a found one in openPostDescription.
 */
package com.taobao.android.publisher.modules.videotranscoding;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;
import com.taobao.tixel.android.media.MediaSource;

import app.media.PublishConfig;

/**
 * @Description 发布器视频转码(降级)
 */
public class DegradeVideoTransCodingPresenter extends VideoTransCodingPresenter {

    public DegradeVideoTransCodingPresenter(BaseActivity activity, VideoTransCodingUI ui, VideoTransCodingModel model) {
        super(activity, ui, model);
    }

    @Override
    public void checkVideoSize() {
        //按时长估算的大小超过阈值时直接转码
        if (getModel().getUgcPost().getVideo().duration * 1024L * 1024L / 2000L > PublishConfig.getVideoSyncModeSize()) {
            startTranscode();
        } else {
            extractCoverFrames();
        }
    }

    private void extractCoverFrames() {
        UgcVideo video = getModel().getUgcPost().getVideo();
        // The loading indicator is shown before the asynchronous thumbnail work starts.
        getUi().showLoading();

        // Requests frames at times 0 and 1000000 from the local file, with 1280 passed as the size
        // argument.
        new ThumbnailLoader(new MediaSource(video.localPath), new long[]{0, 1000000}, 1280, new ThumbnailLoader.ThumbnailListener() {
            @Override
            public void onThumbnailLoaded(int cookie, final Bitmap bitmap) {
                // Only the callback with cookie 1 goes on, so the outcome depends on that one
                // frame alone.
                if (cookie != 1) {
                    return;
                }
                new AsyncTask<Void, Void, Throwable>() {
                    @Override
                    protected Throwable doInBackground(Void... params) {
                        // A null bitmap is turned into an error so that onPostExecute can pick the
                        // failure path.
                        if (bitmap == null) {
                            return new Throwable();
                        }


                        return null;

                    }

                    @Override
                    protected void onPostExecute(Throwable error) {
                        // onPostExecute runs on the main thread, so the presenter calls that
                        // follow happen there.
                        if (error != null) {
                            onTranscodeFailed();
                        } else {
                            openPostDescription();
                        }
                    }
                }.execute();
            }
        }).start();
    }

    @Override
    public void applyVideoInfo(String filePath, int width, int height) {
        UgcVideo video = getModel().getUgcPost().getVideo();
        // These fields are written before the frame check so that later steps see the compressed
        // output.
        video.compressPath = filePath;
        video.compressWidth = width;
        video.compressHeight = height;
        extractCoverFrames();
    }



    @Override
    public boolean isPageAlive() {
        return false;
    }

    @Override
    public void initMarvel() {
    }
}
