/*
 * Logs an error under the given tag, falling back to the class's simple name when the tag is
 * empty, and when Env.isDebug() is true rethrows it wrapped in an Exception.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import app.media.ResultConsumer;

public class DefaultErrorConsumer implements ResultConsumer<Throwable> {


    private String mTag;
    private static final String DEFAULT_TAG =  DefaultErrorConsumer.class.getSimpleName();
    public DefaultErrorConsumer(String tag){
        this.mTag = tag;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        MessageLog.e(TextUtils.isEmpty(mTag)?DEFAULT_TAG:mTag,throwable.toString());
        if(Env.isDebug()){
            throw new Exception(throwable);
        }
    }
}
