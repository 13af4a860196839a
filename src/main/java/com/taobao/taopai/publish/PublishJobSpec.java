/*
 * Captures what a publish job needs: its job id, one UploadRequest per item of the PublishRequest
 * in iteration order, and the request's summary stored as the business type. PublishBatch reads
 * the UploadRequest list to create its upload items.
 */
package com.taobao.taopai.publish;

import android.support.annotation.NonNull;

import com.taobao.taopai.api.publish.Publication;
import com.taobao.taopai.api.publish.PublishItem;
import com.taobao.taopai.api.publish.PublishRequest;
import com.taobao.taopai.business.module.upload.UploadRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishJobSpec implements Publication {
    private final String jobId;

    private final List<UploadRequest> jobs;

    private final String bizType;

    public PublishJobSpec(@NonNull String jobId, @NonNull PublishRequest request) {
        this.jobId = jobId;

        ArrayList<UploadRequest> jobs = new ArrayList<>();
        Iterable<PublishItem> itr = request.getItems();
        for (PublishItem item : itr) {
            jobs.add(new UploadRequest(item));
        }
        // Arrays.asList over a copied array gives a fixed-size list: add or remove throw
        // UnsupportedOperationException, and later changes to the temporary ArrayList cannot reach
        // it.
        this.jobs = Arrays.asList(jobs.toArray(new UploadRequest[0]));

        this.bizType = request.getSummary();
    }

    @Override
    public String getJobId() {
        return jobId;
    }

    public String getBizType() {
        return bizType;
    }

    public List<UploadRequest> getJobs() {
        return jobs;
    }
}
