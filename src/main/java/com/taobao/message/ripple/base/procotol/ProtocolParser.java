/*
 * Parses downstream message JSON with fastjson into ProtocolInfo, either fully or header only. A
 * full parse also converts the body with the handler registered for the header type. Both public
 * entry points catch any exception. In debug builds they rethrow it as IllegalArgumentException;
 * otherwise they log it and return a MESSAGE_PARSE_ERROR result, so release callers get an error
 * Result instead of an exception.
 */
package com.taobao.message.ripple.base.procotol;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

/**
 * 下行消息解析.<br>
 *     需要解析的下行消息需要实现{@link ProtocolBodyHandler}中的process转化方法。
 */
public class ProtocolParser {

    public static final String TAG = "ProtocolParser";

    @NonNull
    private static Result<ProtocolInfo> processImpl(String content){
        // A null parse result and a missing header both end as the same MESSAGE_PARSE_ERROR
        // result.
        final ProtocolInfo privateRevMessageInfo = JSON.parseObject(content, ProtocolInfo.class);
        if (privateRevMessageInfo != null && privateRevMessageInfo.header != null) {
            ProtocolBodyHandler protocolBodyHandler = ProtocolTypeMapping.getProtocolBodyHandler(privateRevMessageInfo.header.type);
            // An unregistered header type, such as 14, is a parse error rather than a raw-body
            // pass-through.
            if(protocolBodyHandler == null) {
                MessageLog.e(TAG, "unknownType," + content);
                return Result.obtain(ErrorCode.MESSAGE_PARSE_ERROR, "unknow type." , null);
            }

            // Exceptions thrown by the handler propagate out of processImpl and are converted by
            // process.
            privateRevMessageInfo.bodyEntity = protocolBodyHandler.process(privateRevMessageInfo.body);
            return Result.obtain(privateRevMessageInfo);
        }else {
            MessageLog.e(TAG, "protocolInfo/header is null," + content);
            return Result.obtain(ErrorCode.MESSAGE_PARSE_ERROR, "protocolInfo/header is null." , null);
        }
    }

    /**
     * 下行消息处理.
     * @param content 数据
     */
    @NonNull
    public static Result<ProtocolInfo> process(String content){
        try {
            return processImpl(content);
        }catch (Exception e){
            // Debug builds rethrow so the failure is not swallowed; release builds log the stack
            // trace and return the error.
            if (Env.isDebug()){
                throw new IllegalArgumentException("message parse error.", e);
            }
            MessageLog.e(TAG, Log.getStackTraceString(e));
            return Result.obtain(ErrorCode.MESSAGE_PARSE_ERROR, e.toString(), null);
        }
    }

    /**
     * 下行消息只解析head部分.
     * @param content 数据
     */
    @NonNull
    public static Result<ProtocolInfo> processHead(String content){
        try {
            // The body handler is skipped, so bodyEntity stays null, body stays the raw string,
            // and unknown header types still succeed here.
            final ProtocolInfo privateRevMessageInfo = JSON.parseObject(content, ProtocolInfo.class);
            if (privateRevMessageInfo != null && privateRevMessageInfo.header != null) {
                return Result.obtain(privateRevMessageInfo);
            } else {
                MessageLog.e(TAG, "protocolInfo/header is null," + content);
                return Result.obtain(ErrorCode.MESSAGE_PARSE_ERROR, "protocolInfo/header is null.", null);
            }
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("message parse error.", e);
            }
            MessageLog.e(TAG, Log.getStackTraceString(e));
            return Result.obtain(ErrorCode.MESSAGE_PARSE_ERROR, e.toString(), null);
        }
    }
}
