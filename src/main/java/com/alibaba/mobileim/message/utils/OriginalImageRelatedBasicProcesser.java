package com.alibaba.mobileim.message.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IMsg;

/**
 * Marks a picture sent as the original in the message's extension JSON, under the name its link
 * carries the same mark by (YWOriginalImage=1, as IMUploadResultParser writes it).
 */
public class OriginalImageRelatedBasicProcesser {

    public static void generateExtDataToTagOriginalPicMessage(IMsg imsg, JSONObject jsonObject) {
        if (imsg instanceof IImageMsg
                && ((IImageMsg) imsg).getSendImageResolutionType() == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE) {
            jsonObject.put("YWOriginalImage", 1);
        }
    }
}
