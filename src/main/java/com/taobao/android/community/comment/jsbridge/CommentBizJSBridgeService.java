/*
 * Android service that resolves WindVane JS bridge plugin names to plugin classes. The comment
 * commit bridge name maps to CommentBizPlugin and "TBCommunityEmojiJSBridge" maps to
 * EmojiWVPlugin.
 */
package com.taobao.android.community.comment.jsbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.IJsBridgeService;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.text.TextUtils;

import com.taobao.android.community.comment.emoji.EmojiWVPlugin;

public class CommentBizJSBridgeService extends Service implements IJsBridgeService {
    @Override
    public Class<? extends WVApiPlugin> getBridgeClass(String plugin) {
        // An empty, null or unrecognised name returns null, meaning this service supplies no
        // plugin for it.
        if (TextUtils.isEmpty(plugin)) {
            return null;
        }

        if (plugin.equals(CommentBizPlugin.PLUGIN_NAME)) {
            return CommentBizPlugin.class;
        }else if(plugin.equals("TBCommunityEmojiJSBridge")){
            return EmojiWVPlugin.class;
        }

        return null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding interface is offered to clients.
        return null;
    }
}
