/*
 * Carries an emotion search result as state: a public list of GIF emotions plus two string
 * constants marking success or failure.
 */
package com.taobao.message.uibiz.chat.gifexpression;

import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.uibiz.bo.chat.MPGifEmotion;

import java.util.List;

public class MPEmotionSearchState extends BaseState{

    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public List<MPGifEmotion> mpGifEmotions;
}
