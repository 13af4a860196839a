// Stand-in for com.taobao.homeai.view.dinamic.DinamicCardNode, a class that the first commit uses and holds in no file of its package, written from its callers: The feed's video widget (TPVideoView): plays its video, muted as the template says, over its cover image.
package com.taobao.homeai.view.dinamic;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.view.video.DoubleFeedVideoView;

/**
 * The feed's video widget (TPVideoView): plays its video, muted as the template says, over its
 * cover image.
 */
public class DinamicCardNode extends DXWidgetNode {
    public static final long DXTPVIDEOVIEW_TPVIDEOVIEW = -5229024232068910527L;
    public static final long DXTPVIDEOVIEW_CCOVER = 8972573182433640L;
    public static final long DXTPVIDEOVIEW_CURL = 33254391866L;
    public static final long DXTPVIDEOVIEW_CLOOPING = 1716154131172719171L;
    public static final long DXTPVIDEOVIEW_CMUTED = 8975415399698280L;

    private String coverImage;
    private String videoPath;
    private boolean looping;
    private boolean muted;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DinamicCardNode();
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        if (!(oldNode instanceof DinamicCardNode)) {
            return;
        }
        super.onClone(oldNode, isClone);
        DinamicCardNode node = (DinamicCardNode) oldNode;
        coverImage = node.coverImage;
        videoPath = node.videoPath;
        looping = node.looping;
        muted = node.muted;
    }

    @Override
    public View onCreateView(Context context) {
        return new DoubleFeedVideoView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof DoubleFeedVideoView) {
            DoubleFeedVideoView videoView = (DoubleFeedVideoView) view;
            videoView.stopPlay();
            videoView.setMute(muted);
            videoView.setCoverImg(coverImage);
            videoView.setVideoUrl(videoPath);
            videoView.startPlay(videoPath);
        }
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        if (key == DXTPVIDEOVIEW_CCOVER) {
            coverImage = value;
        } else if (key == DXTPVIDEOVIEW_CURL) {
            videoPath = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        if (key == DXTPVIDEOVIEW_CLOOPING) {
            looping = value != 0;
        } else if (key == DXTPVIDEOVIEW_CMUTED) {
            muted = value != 0;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    public static class Builder implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DinamicCardNode();
        }
    }
}
