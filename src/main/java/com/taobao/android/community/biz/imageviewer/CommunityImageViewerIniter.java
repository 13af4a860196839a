/*
 * Registers the community image viewer's parts with the shared TemplateRegistry singleton. It adds
 * two custom view constructors under the names "CommunityTag" and "CommunityVote". It then adds an
 * action handler and a data parser under the "CommunityImageViewer" template. init is the
 * IComponentInit entry point and does nothing itself when the $ipChange hook is set.
 */
package com.taobao.android.community.biz.imageviewer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.dinamic.view.CommunityTagViewConstructor;
import com.taobao.android.community.biz.imageviewer.dinamic.view.CommunityVoteViewConstructor;
import com.taobao.android.community.core.IComponentInit;

import app.media.CommunityPhotoBrowserDataParser;
import app.media.PhotoBrowserActionHandler2;
import app.media.TemplateRegistry;

public class CommunityImageViewerIniter implements IComponentInit {
    public static transient volatile IpChange $ipChange;

    public CommunityImageViewerIniter() {
    }

    @Override
    public void init() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // The four registrations run in order inside one try, so a failure in any of them skips
        // the ones after it; the exception is only printed and never rethrown.
        try {
            TemplateRegistry.getInstance().registerViewConstructor("CommunityTag", new CommunityTagViewConstructor());
            TemplateRegistry.getInstance().registerViewConstructor("CommunityVote", new CommunityVoteViewConstructor());
            TemplateRegistry.getInstance().register("CommunityImageViewer", "communityPhotoBrowserAction", new PhotoBrowserActionHandler2());
            TemplateRegistry.getInstance().register("CommunityImageViewer", "communityPhotoBrowserDataParser", new CommunityPhotoBrowserDataParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
