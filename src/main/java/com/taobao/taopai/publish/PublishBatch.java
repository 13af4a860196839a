/*
 * Tracks one publish job as a fixed list of UploadJob items, one per UploadRequest in the spec.
 * start() registers a JobListener and hands every item to the uploader with the item itself as
 * callback target; each item then reports back through onItemUpdate or onItemFinished. The batch
 * derives its own state from the item states and tells the listener when that state becomes
 * terminal. start() must run before any item callback arrives, since both callbacks use the
 * listener without a null check.
 */
package com.taobao.taopai.publish;

import android.os.Handler;

import com.taobao.taopai.api.publish.JobState;
import com.taobao.taopai.api.publish.PublicationException;
import com.taobao.taopai.api.publish.PublishEvent;
import com.taobao.taopai.business.module.upload.UploadRequest;

import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Cancellable;

/**
 * Represents a publish job.
 */
public class PublishBatch implements PublishEvent, Cancellable {
    private final com.uploader.export.g uploader;

    private final PublishJobSpec spec;

    private final List<UploadJob> items;

    @JobState
    private int state = 0;

    private JobListener listener;

    public PublishBatch(com.uploader.export.g uploader, PublishJobSpec spec) {
        this.uploader = uploader;
        this.spec = spec;
        List<UploadRequest> uploadRequests = spec.getJobs();
        // Each item's index equals its position in spec.getJobs(), so items and requests stay
        // aligned.
        UploadJob[] uploadItems = new UploadJob[uploadRequests.size()];
        for (int i = 0; i < uploadItems.length; ++i) {
            uploadItems[i] = new UploadJob(i, uploadRequests.get(i), this);
        }
        this.items = Arrays.asList(uploadItems);
    }

    public void start(JobListener listener, Handler handler) {
        // A second start() is rejected, so the same items are never submitted twice.
        if (null != this.listener) {
            throw new IllegalStateException();
        }
        this.listener = listener;

        for (UploadJob item : items) {
            this.uploader.uploadAsync(item.getBizJob(), item, handler);
        }
    }

    public PublishJobSpec getSpec() {
        return spec;
    }

    @Override
    public List<UploadJob> getItems() {
        return items;
    }

    @Override
    public PublicationException getError() {
        // Returns the first error in item order; for example, if items 1 and 2 both failed, item
        // 1's error is returned.
        for (UploadJob item : items) {
            PublicationException error = item.getError();
            if (null != error) {
                return error;
            }
        }
        return null;
    }

    @Override
    public @JobState
    int getState() {
        return state;
    }

    @Override
    public void cancel() {
        // Cancellation is only requested here; the state changes when each item's onCancel
        // callback arrives through onItemFinished.
        for (UploadJob item : items) {
            uploader.cancelAsync(item.getBizJob());
        }
    }

    public void onItemUpdate(UploadJob job) {
        // Any item update, including one that puts an item back to waiting, marks the whole batch
        // running without recounting.
        state = 2;
        listener.onJobUpdate(this);
    }

    public void onItemFinished(UploadJob job) {
        // The listener gets the update before the state is recomputed, so during onJobUpdate
        // getState still returns the previous value.
        listener.onJobUpdate(this);
        state = computeState();
        if (isTerminal(state)) {
            listener.onJobFinish(this);
        }
    }

    // states: 0 waiting, 1 finished, 2 running, 3 paused, -1 failed, -2 cancelled
    private @JobState
    int computeState() {
        int running = 0;
        int waiting = 0;
        int error = 0;
        int cancelled = 0;
        // Unknown item states fall through with 1 (finished) and are not counted. Paused items
        // count as running, so a paused batch reports 2.
        for (UploadJob item : items) {
            switch (item.getState()) {
                default:
                case 1:
                    break;
                case 0:
                    waiting += 1;
                    break;
                case 2:
                case 3:
                    running += 1;
                    break;
                case -1:
                    error += 1;
                    break;
                case -2:
                    cancelled += 1;
                    break;
            }
        }
        // Example with three items: finished, failed, cancelled gives -2, since cancelled wins
        // over failed; finished, failed, finished gives -1; all three waiting gives 0; one running
        // and two waiting gives 2.
        if ((running + waiting) == 0) {
            if (cancelled > 0) {
                return -2;
            } else if (error > 0) {
                return -1;
            } else {
                return 1;
            }
        } else if (waiting == items.size()) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * 1, -1 and -2 end a batch; 0, 2 and 3 do not.
     */
    public static boolean isTerminal(@JobState int state) {
        switch (state) {
            case 1:
            case -1:
            case -2:
                return true;
            default:
                return false;
        }
    }
}
