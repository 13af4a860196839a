package com.alibaba.mobileim.upload.args;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.base.IMsg;

/**
 * <p/>
 * 底层业务定制的参数设置，留给定制业务扩展
 */
public interface ArgCreator {

    /**
     * 组装业务参数
     */
    JSONObject createArgs(String fromId, String toId, IMsg msg, boolean isGroup);
}
