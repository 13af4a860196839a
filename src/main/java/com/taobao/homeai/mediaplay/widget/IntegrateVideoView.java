/*
 * Abstract SimpleVideoView subclass that adds a loading indicator and play-icon handling on top of
 * the inherited playback callbacks. Construction builds a LoadingController, hides the inherited
 * cover layer's play icon and makes this view the click listener for both the icon and the cover.
 * Buffering start shows the loading view and hides the icon, buffering end hides the loading view,
 * hiding the cover hides the icon, and a media error is logged before the cover is hidden. Each of
 * these overrides runs the SimpleVideoView version first, and cover images are fetched through
 * Phenix.
 */
package com.taobao.homeai.mediaplay.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.utils.MediaLog;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.log.TLog;

import tb.BaseEvent;
import tb.EventListener;
import tb.ImageLoadEvent;
import tb.LoadingController;
import tb.PlayEvent;

public abstract class IntegrateVideoView extends SimpleVideoView implements View.OnClickListener {
    public static transient volatile IpChange $ipChange = null;
    public boolean userOper = false;
    private LoadingController mLoadingController;

    public IntegrateVideoView(Context context) {
        this(context, null);
    }

    public IntegrateVideoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance, after
     * SimpleVideoView's constructor; it needs coverLayerController to be non-null by then.
     */
    public IntegrateVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.mLoadingController = new LoadingController(this);
        this.coverLayerController.hidePlayIcon();
        this.coverLayerController.setPlayIconClickListener(this);
        this.coverLayerController.setCoverClickListener(this);
    }

    /**
     * The booleans go unchanged to SimpleVideoView.CoverImageListener, and a failed load goes to a
     * SimpleVideoView.PlayEventListener; the image arrives later through those listeners, not as a
     * return value.
     */
    public void setCoverImage(String str, boolean z, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCoverImage.(Ljava/lang/String;ZZ)V", new Object[]{this, str, new Boolean(z), new Boolean(z2)});
        } else {
            Phenix.instance().load(str).succListener(new SimpleVideoView.CoverImageListener(this, z, z2)).failListener(new SimpleVideoView.PlayEventListener()).fetch();
        }
    }

    public void setCoverImage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCoverImage.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            // Same fetch as the overload above but with inline listeners: success applies the
            // drawable through setCoverImg(drawable, false, true), and failure is ignored.
            Phenix.instance().load(str).succListener(new EventListener() {
                public static transient volatile IpChange $ipChange;

                public boolean onHappen(BaseEvent baseEvent) {
                    return onImageLoaded((ImageLoadEvent) baseEvent);
                }

                public boolean onImageLoaded(ImageLoadEvent imageLoadEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dkv;)Z", new Object[]{this, imageLoadEvent})).booleanValue();
                    }
                    BitmapDrawable drawable = imageLoadEvent.getDrawable();
                    // A load event without a drawable leaves the current cover unchanged.
                    if (drawable != null) {
                        IntegrateVideoView.this.setCoverImg(drawable, false, true);
                    }
                    return false;
                }
            }).failListener(new EventListener() {
                public static transient volatile IpChange $ipChange;

                public boolean onFailure(PlayEvent playEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dko;)Z", new Object[]{this, playEvent})).booleanValue();
                    }
                    return false;
                }

                public boolean onHappen(BaseEvent baseEvent) {
                    return onFailure((PlayEvent) baseEvent);
                }
            }).fetch();
        }
    }

    /**
     * Receives clicks on both the play icon and the cover and does nothing in this class, so a
     * subclass override is the place to act on them.
     */
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    public void onMediaError(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaError.(II)V", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        super.onMediaError(i, i2);
        // Dereferences mConfig and mConfig.bizInfo, so both must be set before an error can be
        // reported.
        MediaLog.log("iHomeVideo", this.mConfig.bizInfo.bizCode, "IntegrateVideoView " + this.mConfig.videoId + "onMediaError:" + i + "," + i2, true);
        hideCoverImg();
    }

    public void onVideoBufferingEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoBufferingEnd.()V", new Object[]{this});
            return;
        }
        super.onVideoBufferingEnd();
        // Logs a buffering-end event tagged with the video id, then hides the loading view shown
        // at buffering start.
        MediaLog.logEvent("结束缓冲", "单排视频", this.mConfig.videoId);
        this.mLoadingController.hideLoading();
    }

    public void onVideoBufferingStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoBufferingStart.()V", new Object[]{this});
            return;
        }
        super.onVideoBufferingStart();
        MediaLog.logEvent("开始缓冲", "单排视频", this.mConfig.videoId);
        // The play icon is hidden while loading is shown; in this class only onShowCoverImg shows
        // it again.
        this.mLoadingController.showLoading(this.mConfig);
        if (this.coverLayerController != null) {
            this.coverLayerController.hidePlayIcon();
        }
    }

    public void onShowCoverImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShowCoverImg.()V", new Object[]{this});
            return;
        }
        super.onShowCoverImg();
        // While bInitShowPlayIcon is false, a cover showing only sets it to true and leaves the
        // icon hidden; every later showing shows the icon. Example: the first showing sets the
        // flag, the second shows the icon.
        if (this.coverLayerController != null && this.bInitShowPlayIcon) {
            this.coverLayerController.showPlayIcon();
            TLog.loge("SimpleVideoView", "IntegrateVideoView onShowCoverImg bInitShowPlayIcon showPlayIcon");
        } else if (!this.bInitShowPlayIcon) {
            this.bInitShowPlayIcon = true;
            TLog.loge("SimpleVideoView", "IntegrateVideoView onShowCoverImg bInitShowPlayIcon=true");
        }
        // Notifies the cover layer on every showing, whichever branch ran above.
        this.coverLayerController.onCoverShown();
    }

    public void onHideCoverImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHideCoverImg.()V", new Object[]{this});
            return;
        }
        super.onHideCoverImg();
        if (this.coverLayerController != null) {
            this.coverLayerController.hidePlayIcon();
        }
    }

    /**
     * Routes a method name to the matching super$ helper by its hashCode and returns null after
     * the call; a name matching none of the five cases throws InstantReloadException.
     */
    public static Object ipc$super(IntegrateVideoView view, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case 70181034:
                view.super$onMediaError(((Number) objArr[0]).intValue(), ((Number) objArr[1]).intValue());
                break;
            case 418302639:
                view.super$onShowCoverImg();
                break;
            case 509618531:
                view.super$onVideoBufferingStart();
                break;
            case 1204260212:
                view.super$onHideCoverImg();
                break;
            case 1616650204:
                view.super$onVideoBufferingEnd();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/taobao/homeai/mediaplay/widget/IntegrateVideoView"));
        }
        return null;
    }

    /**
     * Each super$ helper calls the SimpleVideoView implementation directly, bypassing the override
     * in this class.
     */
    private void super$onMediaError(int i, int i2) {
        super.onMediaError(i, i2);
    }

    private void super$onShowCoverImg() {
        super.onShowCoverImg();
    }

    private void super$onVideoBufferingStart() {
        super.onVideoBufferingStart();
    }

    private void super$onHideCoverImg() {
        super.onHideCoverImg();
    }

    private void super$onVideoBufferingEnd() {
        super.onVideoBufferingEnd();
    }
}
