/*
 * Declares one asynchronous operation: load messages starting from a MsgCode cursor with a fetch
 * count, reporting a Result list to a DataCallback.
 */
package com.taobao.message.ui.gallery;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface PictureLoadInterface {
    /**
     * 加载图片
     */
    void load(MsgCode cursor, int fetch, DataCallback<Result<List<Message>>> callback);
}
