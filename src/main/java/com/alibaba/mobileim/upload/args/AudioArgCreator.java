/*
 * Builds the upload parameters for an audio message. It first adds the common fields through
 * DefaultArgCreator, then adds size, duration and suffix from the message cast to IAudioMsg.
 */
package com.alibaba.mobileim.upload.args;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.base.IAudioMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.log.WxLog;

public class AudioArgCreator extends DefaultArgCreator implements ArgCreator {
    @Override
    public JSONObject createArgs(String fromId, String toId, IMsg msg, boolean isGroup) {
        // Fills the inherited json field, so the audio keys below end up in the same object.
        super.createArgs(fromId, toId, msg, isGroup);
        try {
            IAudioMsg audioMsg = (IAudioMsg) msg;
            json.put("size", String.valueOf(audioMsg.getFileSize()));
            json.put("duration", String.valueOf(audioMsg.getDuration()));
            // The JSONException catch does not handle this exception, so it reaches the caller.
            if (TextUtils.isEmpty(audioMsg.getMimeType()))
                throw new IllegalArgumentException("语音消息上传mimeType不能为空，" +
                        " IAudioMsg#getMimeType()");

            json.put("suffix", audioMsg.getMimeType());
        } catch (JSONException e) {
            WxLog.e("AudioArgCreator", e.toString());
        }
        return json;
    }
}
