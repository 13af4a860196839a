package com.taobao.android.community.comment.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发送评论的参数设定
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommentRequestParamDef {
    /**
     * 消息的目标Id
     */
    String REQUEST_PARAM_TARGET_ID = "targetId";
}
