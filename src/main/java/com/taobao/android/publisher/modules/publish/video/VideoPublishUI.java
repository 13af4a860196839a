/*
 * Video publish UI that narrows the presenter returned by PublishUI to VideoPublishPresenter and
 * otherwise defers to PublishUI. setPost and restoreState call the base versions, while
 * refreshMediaList does nothing unless a replacement is installed in $ipChange. ipc$super and the
 * private super$ helpers let a forwarded implementation still call the three overridden PublishUI
 * methods.
 */
package com.taobao.android.publisher.modules.publish.video;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.PublishPresenter;
import com.taobao.android.publisher.modules.publish.PublishUI;

public class VideoPublishUI extends PublishUI {
    public static transient volatile IpChange $ipChange;

    @Override
    public PublishPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishPresenter) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BasePresenter;", new Object[]{this});
        }
        // getPresenter goes through getVideoPresenter, so callers using the base signature receive
        // the same cast object.
        return getVideoPresenter();
    }

    public VideoPublishPresenter getVideoPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoPublishPresenter) ipChange.ipc$dispatch("n.()Lcom/taobao/android/publisher/modules/publish/video/VideoPublishPresenter;", new Object[]{this});
        }
        // The cast throws ClassCastException if the base presenter is another PublishPresenter
        // subclass; a null presenter passes through as null.
        return (VideoPublishPresenter) super.getPresenter();
    }

    public VideoPublishUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void setPost(final UgcPost post) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{this, post});
            return;
        }
        super.setPost(post);
    }

    @Override
    public void refreshMediaList() {
        // Overrides the base refresh; with no $ipChange installed, the method returns without
        // touching the media list.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void restoreState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, outState});
            return;
        }
        super.restoreState(outState);
    }

    /**
     * Each of the three hash constants picks one super$ helper. One calls setPost and one calls
     * restoreState, both with os[0] cast and returning null, and the third returns the base
     * getPresenter result. Any other key throws InstantReloadException with the key, its hash and
     * this class.
     */
    public static Object ipc$super(VideoPublishUI ui, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1136569005) {
            if (hashCode != 1265012588) {
                if (hashCode != 2004671802) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/android/publisher/modules/publish/video/VideoPublishUI"));
                }
                return ui.super$getPresenter();
            }
            ui.super$restoreState((Bundle) os[0]);
            return null;
        }
        ui.super$setPost((UgcPost) os[0]);
        return null;
    }

    private PublishPresenter super$getPresenter() {
        return super.getPresenter();
    }

    private void super$restoreState(Bundle p0) {
        super.restoreState(p0);
    }

    private void super$setPost(UgcPost p0) {
        super.setPost(p0);
    }
}
