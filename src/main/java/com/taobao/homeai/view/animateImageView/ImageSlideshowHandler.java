/*
 * Plays a looping slideshow of remote images through a ShowListener. After load and start, images
 * are fetched one at a time through ImagePreloader, and each fetch queues the next one, whether it
 * succeeds or fails. Each loaded image is added to a list, and delayed show messages step through
 * that list, wrapping back to the first image. stop pauses both the stepping and the loading, and
 * a later start resumes them. A generation counter, raised by each load, makes callbacks from an
 * earlier list do nothing.
 */
package com.taobao.homeai.view.animateImageView;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.homeai.view.animateImageView.data.DisplayImageData;
import com.taobao.homeai.view.animateImageView.data.RemoteImageData;

import java.util.ArrayList;
import java.util.List;

import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.ImagePreloader;
import app.core.SuccessEvent;

public class ImageSlideshowHandler extends Handler {
    /**
     * Loaded entries in load order. After loading, each entry's mIndex is its position here, and
     * the show cycle wraps over this list.
     */
    private List<DisplayImageData> images = new ArrayList<>();
    private List<RemoteImageData> remoteImages;
    private long intervalMillis = 2000;
    private volatile boolean started = false;
    private volatile boolean stopped = false;
    private ShowListener listener;
    private DisplayImageData currentData;
    /**
     * Entry whose fetch is queued, or, while stopped, the entry waiting to be fetched when start
     * runs again.
     */
    private DisplayImageData nextData;
    private String startImageUrl = "";
    /**
     * Captured by each preload callback and compared on return, so results for a replaced list are
     * dropped.
     */
    private volatile int loadGeneration = 0;

    public int uiWidth;

    public interface ShowListener {
        void showDrawable(Drawable drawable, String imageUrl, boolean current);
    }

    public ImageSlideshowHandler(Looper looper) {
        super(looper);
    }

    public void load(List<RemoteImageData> images, String label, String startImageUrl) {
        this.startImageUrl = startImageUrl;
        // Drops pending fetch and show messages of the old list so none act on the new one.
        removeCallbacksAndMessages(null);
        loadGeneration++;
        remoteImages = images;
        this.images.clear();
        nextData = null;
        currentData = null;
        started = false;
    }

    public void setListener(ShowListener l) {
        listener = l;
    }

    public void setInterval(long interval) {
        intervalMillis = interval;
    }

    /**
     * Sets the width used for preloading, then begins fetching from the first remote entry, or
     * resumes after stop.
     */
    public void start(int UIwidth) {
        String sss = "start: uiWidth : " + UIwidth + " handler is : "+hashCode();
        uiWidth = UIwidth;
        if (started)
            return;
        // With no entries, started stays false, so a later load followed by start can still begin.
        if (remoteImages == null || remoteImages.size() <= 0)
            return;
        started = true;
        // nextData is null only after load, so the start image is looked up once per list.
        if (nextData == null) {
            nextData = new DisplayImageData();
            if (!TextUtils.isEmpty(startImageUrl)) {
                boolean b = false;
                int index = 0;
                for (int i = 0; i < remoteImages.size(); i++) {
                    if (remoteImages.get(i).image.equals(startImageUrl)) {
                        b = true;
                        index = i;
                        break;
                    }
                }
                if (b) {
                    // rotate the list so that the start image comes first
                    if (index > 0) {
                        List<RemoteImageData> front = remoteImages.subList(0, index);
                        List<RemoteImageData> behind = new ArrayList<>(remoteImages.subList(index, remoteImages.size()));
                        behind.addAll(front);
                        remoteImages = behind;
                    }
                }
            }
            nextData.mIndex = 0;
            nextData.mRemoteImageUrl = remoteImages.get(0).image;
        }
        Message message = Message.obtain();
        message.what = 4660;
        message.obj = nextData;
        if (nextData.mDrawable == null) sendMessage(message);
        // Resuming after stop restarts the show cycle from the last current entry.
        if (stopped) {
            showNext();
            stopped = false;
        }
    }

    public void stop() {
        stopped = true;
        started = false;
    }

    /**
     * Schedules the entry after currentData, e.g. with 3 loaded and mIndex 2, index 3 wraps to 0.
     */
    public void showNext() {
        if (currentData != null) {
            int index = currentData.mIndex + 1;
            if (index >= images.size()) {
                index = 0;
            }
            scheduleNext(images.get(index));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4660: { // load an image
                if (msg.obj != null && msg.obj instanceof DisplayImageData) {
                    final DisplayImageData data = (DisplayImageData) msg.obj;
                    final int generation = loadGeneration;
                    ImagePreloader.preload(data.mRemoteImageUrl, uiWidth, new EventHandler<SuccessEvent>() {
                        @Override
                        public boolean onHappen(SuccessEvent event) {
                            if (generation != loadGeneration) return true;
                            BitmapDrawable drawable = event.getDrawable();
                            // prepareNext reads mIndex as the position in the remote list, so it
                            // must run before mIndex is overwritten with the position in the
                            // loaded list.
                            data.mDrawable = drawable;
                            prepareNext(data);
                            data.mIndex = images.size();
                            images.add(data);
                            // The first loaded image is shown once as not current. From the second
                            // onward, a delayed show starts or continues the cycle.
                            if (images.size() == 1) {
                                notifyNotCurrent(data);
                            } else {
                                scheduleNext(data);
                            }
                            return true;
                        }
                    }, new EventHandler<FailureEvent>() {
                        @Override
                        public boolean onHappen(FailureEvent event) {
                            if (generation != loadGeneration) return true;
                            // A failed image is skipped, but the chain still moves on to the next
                            // remote entry.
                            prepareNext(data);
                            return true;
                        }
                    });
                }
                break;
            }
            case 4661: { // show an image as the current one and schedule the following one
                if (msg.obj != null && msg.obj instanceof DisplayImageData) {
                    // While stopped, the show is dropped without rescheduling, which ends the
                    // cycle until start.
                    if (stopped) return;
                    currentData = (DisplayImageData) msg.obj;
                    if (listener != null) {
                        listener.showDrawable(((DisplayImageData) msg.obj).mDrawable, ((DisplayImageData) msg.obj).mRemoteImageUrl, true);
                    }
                    int index = ((DisplayImageData) msg.obj).mIndex + 1;
                    if (index >= images.size()) {
                        index = 0;
                    }
                    scheduleNext(images.get(index));
                }
                break;
            }
            case 4662: { // show the first loaded image, not as the current one
                if (msg.obj != null && msg.obj instanceof DisplayImageData) {
                    if (listener != null) {
                        listener.showDrawable(((DisplayImageData) msg.obj).mDrawable, ((DisplayImageData) msg.obj).mRemoteImageUrl, false);
                    }
                }
                break;
            }
        }
    }

    private void notifyNotCurrent(DisplayImageData data) {
        Message message = Message.obtain();
        message.what = 4662;
        message.obj = data;
        sendMessage(message);
    }

    private void scheduleNext(DisplayImageData data) {
        // Only one show message is pending at a time, so fetches that finish during a wait don't
        // stack extra timers.
        if (!hasMessages(4661)) {
            Message message = Message.obtain();
            message.what = 4661;
            message.obj = data;
            sendMessageDelayed(message, intervalMillis);
        }
    }

    /**
     * Queues the load for the following index, or only records it while stopped. The chain ends
     * once the index passes the end of the remote list.
     */
    private void prepareNext(DisplayImageData data) {
        DisplayImageData preload = new DisplayImageData();
        preload.mIndex = data.mIndex + 1;
        // The chain ends past the last remote entry. The show cycle then runs over whatever
        // loaded.
        if (preload.mIndex < remoteImages.size()) {
            preload.mRemoteImageUrl = remoteImages.get(preload.mIndex).image;
            nextData = preload;
            if (stopped) return;
            Message message = Message.obtain();
            message.what = 4660;
            message.obj = preload;
            sendMessage(message);
        }
    }
}
