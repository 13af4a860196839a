/*
 * Registers the comment and emoji JS bridge plugins with WindVane under the names web pages use to
 * call them; init has to run before pages invoke those bridges.
 */
package com.taobao.android.community.comment;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.community.comment.emoji.EmojiWVPlugin;
import com.taobao.android.community.comment.jsbridge.CommentBizPlugin;
import com.taobao.android.community.core.IComponentInit;

/**
 * 评论模块初始化类
 */
public class CommentIniter implements IComponentInit{

    //模块初始化
    @Override
    public void init() {
        // 注册自定义的Plugin
        WVPluginManager.registerPlugin("TBCommunityCommitJSBridge", CommentBizPlugin.class);
        WVPluginManager.registerPlugin("TBCommunityEmojiJSBridge", EmojiWVPlugin.class);
    }
}
