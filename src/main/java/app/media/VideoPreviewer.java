/*
 * Plays a Video through the Marvel engine and previews the filter and cut held by the base editor.
 * The constructor creates a Project under external storage with its editors and a main clip
 * covering the whole video; setSurfaceView then registers filterListener and cutListener, pushes
 * the current filter and cut into the engine and wires the Viewer to the view and its callbacks.
 * Later changes reach the engine through the listeners' onChanged, which call setFilter2 or
 * applyCutRange. release unhooks the view and listeners, while reset stops playback and destroys
 * the engine objects, after which play, pause and seekTo3 do nothing.
 */
package app.media;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alibaba.marvel.Const;
import com.alibaba.marvel.Editor;
import com.alibaba.marvel.Marvel;
import com.alibaba.marvel.MeEditor;
import com.alibaba.marvel.Project;
import com.alibaba.marvel.Viewer;
import com.alibaba.marvel.java.OnCompleteListener;
import com.alibaba.marvel.java.OnPrepareListener;
import com.alibaba.marvel.java.OnProgressListener;
import com.alibaba.marvel.java.ScaleType;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Cut;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.Video;
import com.taobao.android.publisher.sdk.editor.data.VideoEditInfo;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;

import java.util.ArrayList;

// 视频预览器，基于Marvel引擎，负责播放以及预览VideoEditInfo中的滤镜和剪切效果。
public class VideoPreviewer extends BaseVideoEditor implements Player {

    /**
     * When this static hook holds an IpChange, each method below that reads it forwards its call
     * and arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Editor editor;
    private MeEditor meEditor;
    private Viewer viewer;
    private Project project;
    /**
     * Id returned by addMainClip; applyCutRange trims this clip.
     */
    private String mainClipId;
    /**
     * Id of the lookup clip that draws the current filter; null before any filter, and an empty
     * string after registerEditors removes it.
     */
    private String lookupClipId;
    /**
     * filterId of the filter last applied by applyFilterClip; starts at 0 and becomes -1 when the
     * filter is removed.
     */
    private int filterId;
    /**
     * Set by play and pause, set back to false when the viewer reports it is prepared; isPlaying
     * returns it.
     */
    private boolean playing;

    private SurfaceView surfaceView;
    /**
     * PlayerCallback list told about play state and seek progress; addCallback keeps it free of
     * null and duplicates.
     */
    private final ArrayList<PlayerCallback> stateListeners = new ArrayList<>();
    /**
     * VolumeListener list that receives the engine's playback progress on the main thread.
     */
    private final ArrayList<VolumeListener> progressListeners = new ArrayList<>();
    /**
     * Bound to the main looper so engine progress reaches listeners on the UI thread; reset drops
     * its pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static accessors like this one let the anonymous classes below reach the private state and
     * methods of a given previewer.
     */
    public static MeEditor getMeEditor(VideoPreviewer previewer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MeEditor) ipChange.ipc$dispatch("d.(Ltb/cxk;)Lcom/alibaba/marvel/MeEditor;", new Object[]{previewer});
        }

        return previewer.meEditor;
    }

    public static void applyFilter(VideoPreviewer previewer, Filter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cxk;Lcom/taobao/android/publisher/sdk/editor/data/Filter;)V", new Object[]{previewer, filter});
            return;
        }

        previewer.setFilter2(filter);
    }

    public static void applyCut(VideoPreviewer previewer, Cut cut) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cxk;Lcom/taobao/android/publisher/sdk/editor/data/Cut;)V", new Object[]{previewer, cut});
            return;
        }

        previewer.applyCutRange(cut);
    }

    public VideoPreviewer(Video video, VideoEditInfo editInfo) {
        super(video, editInfo);
        // 创建引擎实例
        String draftPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Marvel/Draft/" + System.currentTimeMillis() + "/draft.json";
        // Each project gets its own draft folder, named after the current time in milliseconds,
        // under the external storage directory.
        project = Marvel.createProject(draftPath);
        editor = project.getEditor();
        // meEditor must be fetched before the main clip is added below; the clip is added
        // synchronously because surfaceView is still null here and the posted path would add
        // nothing. It spans 0 to duration times 1000, e.g. a duration of 8000 gives an end of
        // 8,000,000.
        meEditor = project.getMeEditor();
        // 创建视频主轨道
        addMainClip2(true);
        // 获取viewer实例
        viewer = project.getViewer();
    }

    /**
     * Needs surfaceView to be set, which setSurfaceView does before calling this; it attaches the
     * viewer, installs the prepare listener before prepare() is called, then adds completion and
     * progress listeners and configures scaling.
     */
    private void createEditors() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }

        // 将渲染结果输出到Surface视图
        viewer.attachTo(surfaceView);
        // 视频准备
        viewer.setOnPrepareListener(new OnPrepareListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPrepared() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPrepared.()V", new Object[]{this});
                    return;
                }
                // A freshly prepared viewer counts as not playing; state listeners are not
                // notified of this.
                playing = false;
            }
        });
        viewer.prepare();
        // 视频播放完成
        viewer.setOnCompleteListener(new OnCompleteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                // On completion the viewer seeks back to 0 and starts again, so playback loops
                // until pause or reset; the null check covers a completion arriving after reset
                // has cleared viewer.
                if (viewer != null) {
                    viewer.seekTo(0L, Const.SeekFlag.SeekEnd);
                    viewer.start();
                }
            }
        });
        // 视频播放进度变化
        viewer.setOnProgressListener(new OnProgressListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgress(final float progress) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onProgress.(F)V", new Object[]{this, new Float(progress)});
                    return;
                }
                // The engine's progress value is posted to the main thread and handed to each
                // non-null VolumeListener as onVolumeChanged; PlayerCallback listeners are not
                // told from here.
                handler.post(new Runnable() {
                    // 在UI主线程回调进度。
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        if (progressListeners.size() > 0) {
                            for (VolumeListener volumeListener : progressListeners) {
                                if (volumeListener != null) {
                                    volumeListener.onVolumeChanged(progress);
                                }
                            }
                        }
                    }
                });
            }
        });
        // Viewer and canvas share center-inside scaling, and the canvas takes the video's own
        // width and height when a Video is present.
        viewer.setScaleType(ScaleType.kCenterInside);
        meEditor.setCanvasScaleType(ScaleType.kCenterInside);
        if (getVideo() != null) {
            meEditor.setCanvasSize(getVideo().width, getVideo().height);
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/SurfaceView;)V", new Object[]{this, surfaceView});
            return;
        }

        // Stored first because createEditors attaches the viewer to this view.
        this.surfaceView = surfaceView;
        // Registers both listeners through the base class; release undoes this with revert.
        apply(filterListener);
        apply(cutListener);
        // 应用当前的界面状态
        setFilter2(getFilter());
        // Together with the line above, brings the engine in line with the filter and cut already
        // held before createEditors wires the viewer, so the first frame shows them.
        applyCutRange(getCut());
        createEditors();
    }

    // sync为true时直接添加主轨道，否则通过SurfaceView的消息队列添加。
    private void addMainClip2(boolean sync) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(sync)});
            return;
        }

        // With sync false the clip is added later on the view's message queue, and nothing is
        // added at all when surfaceView is null.
        if (sync) {
            mainClipId = meEditor.addMainClip(getVideo().path, 0L, 1000L * getVideo().duration);
        } else {
            if (surfaceView != null) {
                surfaceView.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        mainClipId = getMeEditor(VideoPreviewer.this).addMainClip(getVideo().path, 0L, getVideo().duration * 1000L);
                    }
                });
            }
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        // Only unhooks the view and the listeners; the engine objects stay alive until reset.
        this.surfaceView = null;
        revert(filterListener);
        revert(cutListener);
    }

    private void setFilter2(Filter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/sdk/editor/data/Filter;)V", new Object[]{this, filter});
            return;
        }

        // A null filter means the filter was cleared, so the lookup clip is removed instead of
        // applied.
        if (filter == null) {
            registerEditors();
            return;
        }
        applyFilterClip(filter);
    }

    private void applyFilterClip(Filter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/sdk/editor/data/Filter;)V", new Object[]{this, filter});
            return;
        }

        // Does nothing without a filter file, a Video or a live meEditor, as after reset.
        if (filter == null || getVideo() == null || filter.localPath == null || meEditor == null) {
            return;
        }

        // A different filterId, or no lookup clip yet, rebuilds the lookup clip; otherwise the same
        // id only updates its intensity.
        if (isFilterChanged(filter) || TextUtils.isEmpty(lookupClipId)) {
            // The old clip is deleted first so it does not stay on the timeline beside the new
            // one.
            if (!TextUtils.isEmpty(lookupClipId)) {
                meEditor.deleteClip(lookupClipId);
            }
            lookupClipId = meEditor.addLookupClip("", filter.localPath, 0L, 1000L * getVideo().duration);
        }
        // Stored even when the clip was only retuned, so the next call compares against this
        // filter.
        filterId = filter.filterId;

        // level is divided by 100, e.g. a level of 75 gives an intensity of 0.75.
        float intensity = filter.level / 100F;
        int result = meEditor.setLookupIntensity(lookupClipId, intensity);
        String s = "applyFilter: path=" + filter.localPath + " level=" + intensity + " result=" + result;
    }

    private boolean isFilterChanged(Filter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/sdk/editor/data/Filter;)Z", new Object[]{this, filter})).booleanValue();
        }

        // At start the stored filterId is 0, so a first filter with id 0 is not seen as changed;
        // its clip is still created because lookupClipId is empty.
        return filter != null && filter.filterId != filterId;
    }

    private void registerEditors() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }

        // Nothing happens when no lookup clip was added; afterwards lookupClipId is empty and
        // filterId is -1, so the next filter rebuilds the clip.
        if (meEditor != null && lookupClipId != null) {
            int success = meEditor.deleteClip(lookupClipId);
            String s = "clearFilter result=" + success;
            lookupClipId = "";
            filterId = -1;
        }
    }

    // 应用剪切范围
    private void applyCutRange(Cut cut) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/sdk/editor/data/Cut;)V", new Object[]{this, cut});
            return;
        }

        // A null cut restores the full source range, 0 to duration times 1000; otherwise
        // cut.startTime and cut.endTime go to the microsecond setters unchanged.
        if (meEditor == null) return;
        if (cut == null) {
            meEditor.setSourceStartTimeUs(mainClipId, 0L);
            meEditor.setSourceEndTimeUs(mainClipId, getVideo().duration * 1000L);
            return;
        }
        meEditor.setSourceStartTimeUs(mainClipId, cut.startTime);
        meEditor.setSourceEndTimeUs(mainClipId, cut.endTime);
    }

    // 通知播放状态的监听者。
    private void notifyStateListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }

        for (PlayerCallback callback : stateListeners) {
            callback.onPlayingChanged(playing);
        }
    }

    // 通知播放进度的监听者。
    private void notifyProgress(float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(F)V", new Object[]{this, new Float(progress)});
            return;
        }

        // Uses the stateListeners list, so PlayerCallback receives seek progress while
        // VolumeListener receives engine progress.
        for (PlayerCallback callback : stateListeners) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void play() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("y_.()V", new Object[]{this});
            return;
        }

        // After reset viewer is null, so play and pause change nothing and notify no one.
        if (viewer != null) {
            viewer.start();
            playing = true;
            notifyStateListeners();
        }
    }

    @Override
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("z_.()V", new Object[]{this});
            return;
        }

        if (viewer != null) {
            viewer.pause();
            playing = false;
            notifyStateListeners();
        }
    }

    @Override
    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("A_.()Z", new Object[]{this})).booleanValue();
        }

        return playing;
    }

    @Override
    public void setSpeed(float speed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(speed)});
            return;
        }

        seekTo3(speed, Const.SeekFlag.SeekGoing);
    }

    public void seekTo3(float target, Const.SeekFlag flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(FLcom/alibaba/marvel/Const$SeekFlag;)V", new Object[]{this, new Float(target), flag});
            return;
        }

        if (viewer == null) {
            return;
        }
        // target is a fraction of the playable length: without a cut, duration 10000 and target
        // 0.5 seek to 5,000,000; with a cut from 1,000,000 to 3,000,000, target 0.5 seeks to
        // 1,000,000, the cut length times target.
        Cut cut = getCut();
        if (cut == null) {
            viewer.seekTo((long) (getVideo().duration * 1000L * target), flag);
        } else {
            viewer.seekTo((long) ((cut.endTime - cut.startTime) * target), flag);
        }
        // Callbacks receive target itself, not the computed position.
        notifyProgress(target);
    }

    @Override
    public void addCallback(PlayerCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cxg$a;)V", new Object[]{this, callback});
            return;
        }

        // Null and already added callbacks are ignored, so each is notified once per event.
        if (callback == null) return;
        if (stateListeners.contains(callback)) return;
        stateListeners.add(callback);
    }

    @Override
    public void removeCallback(PlayerCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/cxg$a;)V", new Object[]{this, callback});
            return;
        }

        stateListeners.remove(callback);
    }

    @Override
    public void addVolumeListener(VolumeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cxd;)V", new Object[]{this, listener});
            return;
        }

        if (listener == null) {
            return;
        }
        // Follows the same null and duplicate rule as addCallback.
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    @Override
    public void removeVolumeListener(VolumeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/cxd;)V", new Object[]{this, listener});
            return;
        }

        progressListeners.remove(listener);
    }

    @Override
    public boolean canUndo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }

        // Undo state here comes from the engine's Editor, not from the HistoryStack classes.
        return editor.canUndo();
    }

    @Override
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }

        // Stops the viewer before destroying the editor and project, then clears every engine
        // reference so play, pause, seek and filter calls become no-ops; removing all handler
        // posts keeps queued progress updates from running afterwards.
        if (viewer != null) {
            viewer.stop();
        }
        if (editor != null) {
            editor.destroy();
        }
        if (project != null) {
            project.destroy();
        }
        editor = null;
        meEditor = null;
        viewer = null;
        project = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean undo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }

        // Returns whether the engine had something to undo; editor.undo runs only in that case.
        boolean canUndo = editor.canUndo();
        if (canUndo) {
            editor.undo();
        }
        return canUndo;
    }

    public Project initEditors() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Project) ipChange.ipc$dispatch("l.()Lcom/alibaba/marvel/Project;", new Object[]{this});
        }

        // Hands out the engine Project created in the constructor; null after reset.
        return project;
    }

    public static Object ipc$super(VideoPreviewer previewer, String s, Object... os) throws InstantReloadException {
        // Always throws InstantReloadException naming the requested string and its hash code.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cxk"));
    }

    @Override
    public Player getPlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Player) ipChange.ipc$dispatch("j.()Ltb/cxg;", new Object[]{this});
        }

        // The previewer serves as its own Player.
        return this;
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * setSurfaceView registers them; each reads the holder's new value and forwards it through the
     * static helpers to setFilter2 or applyCutRange.
     */
    private ProjectUtils<Filter> filterListener = new ProjectUtils<Filter>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChanged(DataHolder<Filter> holder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, holder});
                return;
            }

            Filter filter = holder.getValue();
            applyFilter(VideoPreviewer.this, filter);
        }
    };

    private ProjectUtils<Cut> cutListener = new ProjectUtils<Cut>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChanged(DataHolder<Cut> holder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, holder});
                return;
            }

            // A null Cut from the holder resets the main clip to the full video length.
            Cut cut = holder.getValue();
            applyCut(VideoPreviewer.this, cut);
        }
    };

}
