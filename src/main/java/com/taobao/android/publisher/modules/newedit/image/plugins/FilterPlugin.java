/*
 * Adapts the shared filter plugin to image editing by answering its queries from the edit session:
 * the media, logo path and single plugin all come from the editor currently being edited, and the
 * plugin list is every editor in the session.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.view.View;

import com.taobao.android.publisher.sdk.editor.data.Media;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.List;

import app.media.Editor2;

@IPlugin("IHFilterPlugin")
public class FilterPlugin extends com.taobao.android.publisher.modules.newedit.base.plugins.FilterPlugin {
    @Override
    public Media getMedia() {
        return getCurrentEditor().getEditingMedia();
    }

    @Override
    public String getLogoUrl() {
        return getCurrentEditor().getEditingMedia().path;
    }

    @Override
    public int getApplyAllVisibility() {
        //线上环境或仅有一张图片时隐藏
        return IHomeAppEnv.getInstance().isOnlineEnv() ? View.INVISIBLE : (getEditSession().getMediaCount() == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public Editor2 getPlugin() {
        return getCurrentEditor();
    }

    @Override
    public String getFilterName() {
        // A fixed label, the same for every editor.
        return "原图";
    }

    @Override
    public List<? extends Editor2> getPlugins() {
        return getEditSession().getEditors();
    }
}
