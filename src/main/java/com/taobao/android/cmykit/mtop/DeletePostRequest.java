/*
 * Describes the comment-deletion call for one comment id; the null msCode makes DataRepository
 * pass the whole response through as a successful tacData.
 */
package com.taobao.android.cmykit.mtop;

public class DeletePostRequest extends AbsProxyRequest {
    public String API_NAME = "mtop.taobao.community.comment.del";
    public String commentId = null;
    public String VERSION = "2.0";
    public String namespace = "iHome";

    public DeletePostRequest(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public String getMSCode() {
        // 删除贴子不需要剥离协议头
        return null;
    }

    @Override
    public String getApiName() {
        return API_NAME;
    }
}
