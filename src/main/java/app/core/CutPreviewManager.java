/*
 * Keeps a trim seek line inside a cut fragment in step with the editor's timeline player. The
 * constructor fills the seek line with the editor's thumbnailer and full duration, then hooks its
 * callbacks: onSeekPosition seeks and pauses the player, onRestart seeks and, once isDragging is
 * false, commits the trim range, and onCutTimeChanged shows a throttled toast. Player events come
 * back through onProgress and onPlayStateChanged to move the seek line and set its playing state.
 * syncTrimRange pushes the handle positions into the editor and refreshes the host activity only
 * when the editor reports the range was applied.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.CutFeatureFragment;
import com.taobao.taopai.business.edit.EditContainerHost;
import com.taobao.taopai.business.edit.EditorModel;
import com.taobao.taopai.business.edit.PlaybackController;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.media.MediaComponent;

/**
 * 裁剪预览控制器
 */
public class CutPreviewManager {
    public static transient volatile IpChange $ipChange;

    private final CutFeatureFragment fragment;
    private final EditorModel editor;
    private final EditContainerHost host;
    private final PlaybackController player;
    private final Context context;
    /**
     * Last committed handle positions, stored as the seek line's progress times 1000;
     * syncTrimRange compares against them to skip unchanged ranges. Both start at 0, so the first
     * differing handle triggers a commit.
     */
    public long leftMillis;
    public long rightMillis;
    private SeekLineLayout seekLayout;

    /**
     * Static accessors through which the anonymous seek callback reaches the player and the
     * context.
     */
    public static PlaybackController getPreviewPlayer(CutPreviewManager manager) {
        return manager.player;
    }

    public static Context getContext(CutPreviewManager manager) {
        return manager.context;
    }

    public CutPreviewManager(CutFeatureFragment cutFeatureFragment, View view, EditorModel editorModel) {
        this.fragment = cutFeatureFragment;
        this.editor = editorModel;
        // The fragment's activity must implement EditContainerHost, or this cast throws
        // ClassCastException.
        this.host = (EditContainerHost) cutFeatureFragment.getActivity();
        this.player = editorModel.getTimeline();
        this.context = cutFeatureFragment.getContext();

        this.seekLayout = (SeekLineLayout) view.findViewById(R.id.edit_cut_seeklinelayout);
        this.seekLayout.setAutoPlay(true);
        // Both the total and the initial selected duration are the full video length, so the
        // handles start at the ends of the video.
        this.seekLayout.initData(this.editor.createTimelineThumbnailer(), this.editor.getDurationMillis(), this.editor.getDurationMillis());

        this.seekLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.taopai.business.module.seekLine.SeekLineLayout.SeekTimelineCallback
            public void onSeekPosition(int positionMs) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(positionMs)});
                } else if (CutPreviewManager.getPreviewPlayer(CutPreviewManager.this) != null) {
                    // Positions arrive in milliseconds and the player takes seconds, e.g. 2500 ms
                    // becomes 2.5 s; the player is then paused so the preview rests on the chosen
                    // frame.
                    CutPreviewManager.getPreviewPlayer(CutPreviewManager.this).seekToSeconds(((float) positionMs) / 1000.0f);
                    CutPreviewManager.getPreviewPlayer(CutPreviewManager.this).pause();
                }
            }

            @Override // com.taobao.taopai.business.module.seekLine.SeekLineLayout.SeekTimelineCallback
            public void onRestart(int positionMs, boolean isDragging) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(positionMs), new Boolean(isDragging)});
                    return;
                }
                if (CutPreviewManager.getPreviewPlayer(CutPreviewManager.this) != null) {
                    CutPreviewManager.getPreviewPlayer(CutPreviewManager.this).seekToSeconds(((float) positionMs) / 1000.0f);
                }
                // The trim range is committed only when the gesture is no longer dragging, so the
                // editor is not updated on every intermediate move.
                if (!isDragging) {
                    CutPreviewManager.this.syncTrimRange();
                }
            }

            @Override // com.taobao.taopai.business.module.seekLine.SeekLineLayout.SeekTimelineCallback
            public void onCutTimeChanged(long duration) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(duration)});
                } else {
                    // The message says that videos under three seconds cannot be trimmed;
                    // throttling keeps repeated callbacks from stacking toasts.
                    ToastUtil.showToastThrottled(CutPreviewManager.getContext(CutPreviewManager.this), "3秒以下视频不支持裁剪");
                }
            }
        });
    }

    /**
     * 将播放器当前位置同步到进度条
     */
    public void onProgress(long progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(progress)});
            return;
        }
        LogUtils2.logError("TPCutPreviewManager", "progressChanged: " + this.player.getCurrentTimeMillis());
        // The seek line follows the player's own current time, not the progress value passed in.
        int positionMillis = this.player.getCurrentTimeMillis();
        if (this.seekLayout != null) {
            this.seekLayout.updateCurrentTimeMillis(positionMillis);
        }
    }

    /**
     * 当播放状态变更时回调
     */
    public void onPlayStateChanged(MediaComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;)V", new Object[]{this, component});
        } else if (component.isReady()) {
            this.seekLayout.setTargetPlaying(true);
        } else {
            this.seekLayout.setTargetPlaying(false);
        }
    }

    public void refreshSeekPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.seekLayout != null) {
            this.seekLayout.positionAnim();
        }
    }

    /**
     * 裁剪同步范围
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void syncTrimRange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.leftMillis != this.seekLayout.getLeftProgress() * 1000L || this.rightMillis != this.seekLayout.getRightProgress() * 1000L) {
            long leftProgress = this.seekLayout.getLeftProgress();
            long rightProgress = this.seekLayout.getRightProgress();
            // The editor returns whether it applied the new range, and only then is the host
            // activity refreshed.
            boolean cutRange = this.editor.setVideoTimeRangeMillis(leftProgress, rightProgress);
            this.leftMillis = this.seekLayout.getLeftProgress() * 1000L;
            this.rightMillis = this.seekLayout.getRightProgress() * 1000L;
            if (cutRange) {
                this.host.refresh();
            }
            // The tracking event is recorded for every changed range, whether or not the editor
            // applied it.
            TPUTUtil.VideoWatch.trackCutSure();
        }
    }
}
