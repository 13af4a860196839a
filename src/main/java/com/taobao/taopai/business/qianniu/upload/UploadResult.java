/*
 * Upload outcome: the file id and URL are set at construction, while cover, title and item id are
 * filled in afterwards.
 */
package com.taobao.taopai.business.qianniu.upload;

public class UploadResult {
    public String fileId;
    public String fileUrl;
    public String coverUrl;
    public String title;
    public String itemId;

    public UploadResult(String fileId, String fileUrl) {
        this.fileId = fileId;
        this.fileUrl = fileUrl;
    }
}
