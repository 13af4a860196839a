package com.taobao.taopai.api.publish;

/**
 * One uploaded file of a publish job: its id in the cloud once uploaded.
 */
public interface PublishedFile {
    String getCloudFileId();
}
