// Stand-in for com.taobao.message.datasdk.facade.message.util.MessageBuildHelper: fills an outgoing picture's width and height from its file when they are not known
package com.taobao.message.datasdk.facade.message.util;

import android.graphics.BitmapFactory;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.Map;

public class MessageBuildHelper {

    public static void fullfillImageData(SendMessageModel message) {
        Map<String, Object> content = message.getContent();
        Object path = content.get("imagePath");
        Object width = content.get("width");
        if (!(path instanceof String) || (width instanceof Integer && (Integer) width > 0)) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            content.put("width", options.outWidth);
            content.put("height", options.outHeight);
        }
    }
}
