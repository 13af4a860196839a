package com.taobao.message.zhouyi.mvvm.service;

import com.alibaba.fastjson.JSON;
import com.taobao.message.zhouyi.mvvm.support.net.ResponseDataParser;

import java.nio.charset.StandardCharsets;

/**
 * zhouyi's default reading of a response: its bytes are JSON text of the request's output class.
 */
public class ZyNetResponseDataParser implements ResponseDataParser {
    private static final ZyNetResponseDataParser INSTANCE = new ZyNetResponseDataParser();

    public static ZyNetResponseDataParser instance() {
        return INSTANCE;
    }

    @Override
    public Object syncPaser(byte[] data, Class outClass) {
        if (data == null || data.length == 0 || outClass == null) {
            return null;
        }
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8), outClass);
    }
}
