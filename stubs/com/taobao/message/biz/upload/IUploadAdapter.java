// Stand-in for com.taobao.message.biz.upload.IUploadAdapter: the upload of a message's attachment (picture, voice, video, file) before it is sent, answered through the request callback
package com.taobao.message.biz.upload;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

public interface IUploadAdapter {

    void uploadMessageAttachment(Message message, RequestCallback callback);
}
