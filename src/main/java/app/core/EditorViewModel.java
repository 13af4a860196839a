/*
 * Gathers the editor's four data models and a playback controller around one player, and relays
 * player and data events to EditorStateListener subscribers. The constructor builds each model on
 * the shared project and on the player held by the PlayerEventDispatcher. It then registers three
 * forwarders with the dispatcher and hooks one property callback onto every model. Player events
 * arrive through onPlayerPrepared, onPlayerPlayPause and onPlayerProgress and go out as play-state
 * keys, while model property changes are mapped to data keys. commitEdits refreshes every model
 * and hands the project to the ProjectListener.
 */
package app.core;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Observable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.media.MediaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据驱动
 * 对应功能模块的数据
 * 1. 片段数据
 * 2. 音乐数据
 * 3. 滤镜数据
 * 4. 特效数据
 * 5. 贴纸数据
 */
public class EditorViewModel extends BaseObservable {

    private PlayerEventDispatcher dispatcher;
    private PlaybackController playbackController;
    private RangeViewModel musicModule; // 音效模块（音乐模块）
    private ProjectAudioViewModel trimModule; // 片段模块
    private EffectViewModel filterModule; // 滤镜模块
    private TrackViewModel effectModule; // 特效模块

    /**
     * Holds the four models in creation order so that commitEdits can refresh them all in one
     * pass.
     */
    private List<RefreshableModel> modules;
    private List<EditorStateListener> stateListeners;
    private Project project;
    /**
     * Taken once in the constructor. notifyProjectChanged reports this copy, while commitEdits
     * reports the live project.
     */
    private Project resolvedProject; // project的深拷贝
    private List<Object> extras;

    public interface ProjectListener {
        void onProjectChanged(Project project);
    }

    /**
     * Public, and also settable through setProjectListener. When it is null, both commitEdits and
     * notifyProjectChanged skip notification.
     */
    public ProjectListener projectListener;

    public EditorViewModel(Context context, Session session, Project project, PlayerEventDispatcher dispatcher, List<Object> extras) {
        this.dispatcher = dispatcher;
        // The player is taken from the dispatcher before any model is built, so every model and
        // the controller share this one instance.
        ProjectEditor player = dispatcher.getPlayer();

        this.extras = extras;
        stateListeners = new ArrayList<>();
        modules = new ArrayList<>();

        trimModule = new ProjectAudioViewModel(project, player);
        modules.add(trimModule);
        musicModule = new RangeViewModel(context, session, project, player);
        modules.add(musicModule);
        filterModule = new EffectViewModel(project, player);
        modules.add(filterModule);
        effectModule = new TrackViewModel(project, player);
        modules.add(effectModule);
        // The controller gets the constructor's project argument rather than the copy, so audio
        // level changes it makes land in the same project the models edit.
        playbackController = new PlaybackController(player, project);

        // this.project must be set before the deep copy on the next line, which reads it.
        this.project = project;
        // deep copy project
        resolvedProject = SerializeUtil.deepCopy(this.project);

        // 注册监听
        dispatcher.addProgressListener(new ModelProgressForwarder(this));
        // The forwarder instances are not stored, so nothing in this class can later remove them
        // from the dispatcher.
        dispatcher.addCompletionListener(new ModelCompletionForwarder(this));
        dispatcher.addSeekListener(new ModelSeekForwarder(this));
        // The propertyListener field initializer runs before this constructor body, so it is
        // already set here. One shared callback serves all four models and tells them apart only
        // by propertyId, never by sender.
        trimModule.addOnPropertyChangedCallback(propertyListener);
        musicModule.addOnPropertyChangedCallback(propertyListener);
        effectModule.addOnPropertyChangedCallback(propertyListener);
        filterModule.addOnPropertyChangedCallback(propertyListener);
    }

    /**
     * 音乐部分View对应的数据源
     */
    public RangeViewModel getMusicModule() {
        return musicModule;
    }

    /**
     * 片段部分对应的数据
     */
    public ProjectAudioViewModel getTrimModule() {
        return trimModule;
    }

    /**
     * 滤镜部分对应的数据
     */
    public EffectViewModel getFilterModule() {
        return filterModule;
    }

    /**
     * 特效部分对应的数据
     */
    public TrackViewModel getEffectModule() {
        return effectModule;
    }

    /**
     * 播放控制
     */
    public PlaybackController getPlaybackController() {
        return playbackController;
    }

    public void addStateListener(EditorStateListener l) {
        // Duplicates are allowed. A listener added twice is called twice per event, and
        // removeStateListener drops only its first occurrence.
        stateListeners.add(l);
    }

    public void removeStateListener(EditorStateListener l) {
        stateListeners.remove(l);
    }

    /**
     * Reflects the editor state into the project draft
     */
    public void commitEdits() {
        // Every model is refreshed before the listener is told, in creation order: trim, music,
        // filter, effect.
        for (RefreshableModel module : modules) {
            module.refresh();
        }
        if (projectListener != null) {
            // Passes the live project, whereas notifyProjectChanged passes the copy. With the
            // listener installed by EditorViewModelFactory, either one becomes the session's and
            // the player's project.
            projectListener.onProjectChanged(project);
        }
    }

    public void notifyProjectChanged() {
        if (projectListener != null) {
            projectListener.onProjectChanged(resolvedProject);
        }
    }

    /**
     * Called by ModelCompletionForwarder when the dispatcher reports completion, and published as
     * STATE_PLAYER_PREPARE.
     */
    public final void onPlayerPrepared(MediaComponent mp) {
        dispatchPrepared(mp);
    }

    /**
     * Called by ModelProgressForwarder with the size-change width and height as what and extra.
     * Neither value affects the state that is sent.
     */
    public final void onPlayerPlayPause(MediaComponent mp, int what, int extra) {
        dispatchPlayPause(mp, what, extra);
    }

    /**
     * 播放时时间进度改变回调
     */
    public final void onPlayerProgress(MediaComponent mp, long progress) {
        // Called by ModelSeekForwarder with the seek value in milliseconds. The progress value
        // itself is not forwarded; only the track ends read from the player are.
        dispatchProgress(mp, progress);
    }

    /**
     * 播放开始或者暂停回调
     */
    private void dispatchPlayPause(MediaComponent mp, int what, int extra) {
        // The state is chosen from mp.isReady() alone: true gives STATE_PLAYER_PLAY and false
        // gives STATE_PLAYER_PAUSE, with a null value in both cases.
        dispatchPlayState(mp.isReady() ? EditorStateListener.STATE_PLAYER_PLAY : EditorStateListener.STATE_PLAYER_PAUSE, null);
    }

    /**
     * 播放器准备完成的时候
     */
    private void dispatchPrepared(MediaComponent mp) {
        dispatchPlayState(EditorStateListener.STATE_PLAYER_PREPARE, null);
    }

    /**
     * 分发视频和音频的播放进度
     */
    private void dispatchProgress(MediaComponent mp, long progress) {
        // The cast requires the dispatching component to be a ProjectEditor. Any other
        // MediaComponent raises ClassCastException here, which the dispatcher's per-listener catch
        // absorbs.
        ProjectEditor player = (ProjectEditor) mp;
        // Each call sends two events, video first: the end of track 0 goes out as video progress
        // and the end of track 1 as audio progress.
        dispatchPlayState(EditorStateListener.STATE_PLAYER_VIDEO_PROGRESS,
                player.getTrackEnd(0));
        dispatchPlayState(EditorStateListener.STATE_PLAYER_AUDIO_PROGRESS,
                player.getTrackEnd(1));
    }

    /**
     * 分发播放状态事件（value可为null）
     */
    private void dispatchPlayState(String state, Object value) {
        // Listeners run in registration order on the caller's thread. The list is not copied, so
        // adding or removing a listener inside a callback can raise
        // ConcurrentModificationException, and a listener that throws stops the rest.
        if (stateListeners != null && stateListeners.size() > 0) {
            for (EditorStateListener l : stateListeners) {
                l.onPlayStateChanged(state, value);
            }
        }
    }

    /**
     * 分发编辑数据更改事件
     */
    private void dispatchEditorData(String key) {
        // Follows the same rules as dispatchPlayState: registration order, no value, and an
        // exception from one listener ends the pass.
        if (stateListeners != null && stateListeners.size() > 0) {
            for (EditorStateListener l : stateListeners) {
                l.onEditorDataChanged(key);
            }
        }
    }

    public void setProjectListener(ProjectListener l) {
        projectListener = l;
    }

    /**
     * Created during field initialization, before the constructor body registers it on the four
     * models.
     */
    private Observable.OnPropertyChangedCallback propertyListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Each listed property id maps to exactly one data key. Any other id, including the 0
            // that BaseObservable.notifyChange uses for a whole-object change, produces no event.
            switch (propertyId) {
                case 6:
                    dispatchEditorData(EditorStateListener.STATE_DATA_INTERNALVOLUME);
                    break;
                case 7:
                    dispatchEditorData(EditorStateListener.STATE_DATA_EXTERNALVOLUME);
                    break;
                case 8:
                    dispatchEditorData(EditorStateListener.STATE_DATA_VIDEOCUT);
                    break;
                case 1:
                    dispatchEditorData(EditorStateListener.STATE_DATA_EXTERNALSOURCE);
                    break;
                case 12:
                    dispatchEditorData(EditorStateListener.STATE_DATA_IMAGECHANGE);
                    break;
                case 11:
                    dispatchEditorData(EditorStateListener.STATE_DATA_FONTCHANGE);
                    break;
                case 9:
                    dispatchEditorData(EditorStateListener.STATE_DATA_FILTERCHNAGE);
                    break;
                case 10:
                    dispatchEditorData(EditorStateListener.STATE_DATA_SPEFFECTCHNAGE);
                    break;
                case 14:
                    dispatchEditorData(EditorStateListener.STATE_DATA_STICKERCHANGE);
                    break;
            }
        }
    };
}
