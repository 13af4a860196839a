/*
 * Builds the upload parameters for an image message. It adds the common fields first, then adds
 * size, height, width and suffix from the message cast to IImageMsg.
 */
package com.alibaba.mobileim.upload.args;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.log.WxLog;

public class ImageArgCreator extends DefaultArgCreator implements ArgCreator {

    @Override
    public JSONObject createArgs(String fromId, String toId, IMsg msg, boolean isGroup) {
        super.createArgs(fromId, toId, msg, isGroup);
        IImageMsg imageMsg = (IImageMsg) msg;
        try {
            // These values are put without conversion, while the audio builder stores its size as
            // a string.
            json.put("size", imageMsg.getFileSize());
            json.put("height", imageMsg.getHeight());
            json.put("width", imageMsg.getWidth());

            // An empty MIME type throws past the JSONException catch, and size, height and width
            // are already in json when it does.
            if (TextUtils.isEmpty(imageMsg.getMimeType()))
                throw new IllegalArgumentException("图片消息上传mimeType不能为空，" +
                        " IImageMsg#getMimeType()");

            json.put("suffix", imageMsg.getMimeType());
        } catch (JSONException e) {
            WxLog.e("ImageArgCreator", e.toString());
        }
        return json;
    }
}
