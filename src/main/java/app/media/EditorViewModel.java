/*
 * Drives a video-editing or recording session: the constructor builds sub-models from the project
 * according to the provider's condition, and forwards their property changes, player events and
 * recording-session changes to EditorStateCallback listeners as string event names. Commands are
 * PluginHandler2 objects looked up by plugin name, run either on the caller's thread (sendCommand)
 * or on a background scheduler with results observed on the main thread (postCommand); both report
 * results through onCommandResponse. A deep copy of the project is kept beside the original:
 * modules edit the original, notifyEditorReady hands out the copy, and release refreshes every
 * module before handing out the original.
 */
package app.media;

import android.databinding.BaseObservable;
import android.databinding.Observable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.taopai.container.edit.comprovider.ProviderCondition;
import com.taobao.taopai.container.record.RecordContainer;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.api.media.CompositingPlayer;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频或者录制编辑共用model
 */
public class EditorViewModel extends BaseObservable {

    private Session session;
    /**
     * The single project listener, also set through setListener; it gets the copy from
     * notifyEditorReady and the original from release.
     */
    public ProjectListener listener;
    private Project project;
    /**
     * Deep copy made in the constructor and never passed to any module, so module edits to the
     * original do not show in it.
     */
    private Project convertedProject;
    public interface ProjectListener{
        void onProjectReady(Project project);
    }

    /**主要区分是录制至少是视频编辑*/
    private DelegatingProvider editProvider;
    /**所有编辑命令*/
    private List<PluginHandler2> commands;


    /**编辑器状态回调*/
    private List<EditorStateCallback> listeners;
    /**所有编辑的刷新对象*/
    private List<Refreshable> modules;
    /**裁剪模块*/
    private TrimModel sourceModule;
    /**音轨编辑模块*/
    private MusicTrackViewModel cutModule;
    /**音量编辑模块*/
    private EffectListModel volumeModule;
    /**外部音轨模块*/
    private OverlayTrackController externalModule;
    /**回播模块*/
    private PlaybackController playerModule;
    /**录制模块*/
    private CameraViewModel recordModule;
    /**录制状态*/
    private RecordController recordStatusModule;

    /**播放器对象*/
    private PlayerCallbackHub playerHost;

    /**
     * The project must be Serializable at runtime or the cast throws ClassCastException; the
     * provider's payload must be a PlayerCallbackHub for VIDEO and a RecordContainer for RECORD.
     * Any other condition gets only the volume and external modules.
     */
    public EditorViewModel(Session session, Project project, DelegatingProvider editProvider, List<PluginHandler2> commands) {
        this.editProvider = editProvider;
        this.session = session;
        this.commands = commands;
        this.listeners = new ArrayList<>();
        this.modules = new ArrayList<>();
        this.project = project;
        //将project克隆一份,不影响到原始项目
        this.convertedProject = (Project) ObjectCloner.deepCopy((java.io.Serializable) this.project);

        // These two are built for every condition, so they come first in modules and release
        // refreshes them first.
        initVolumeModule();
        initExternalModule();

        // The two checks are independent ifs; both branches build the source and cut modules, and
        // only the player or the recording modules differ.
        if(this.editProvider.getCondition() == ProviderCondition.Condition.VIDEO){
            initSourceModule();
            initCutModule();
            initPlayer();
        }
        // Besides its modules, the RECORD branch subscribes recordChangeCallback to the record
        // container's session, so camera and recording changes reach listeners as data events.
        if(this.editProvider.getCondition() == ProviderCondition.Condition.RECORD){
            initSourceModule();
            initCutModule();
            initRecordModule();
            initRecordStatusModule();
            ((RecordContainer) this.editProvider.getPayload()).getSession().addOnPropertyChangedCallback(recordChangeCallback);
        }

    }

    /**音轨编辑(音乐或者音效)*/
    private void initCutModule() {
        // Gets the original project, not the copy, as do the other modules.
        cutModule = new MusicTrackViewModel(this.project, editProvider);
        modules.add(cutModule);
        cutModule.addOnPropertyChangedCallback(moduleChangeCallback);
    }

    /**视频编辑控制模块 */
    private void initSourceModule() {
        sourceModule = new TrimModel(this.session, this.project, editProvider);
        modules.add(sourceModule);
        sourceModule.addOnPropertyChangedCallback(moduleChangeCallback);
    }
    /**
     * audioTrack编辑控制模块
     */
    private void initVolumeModule() {
        volumeModule = new EffectListModel(this.project, editProvider);
        modules.add(volumeModule);
        volumeModule.addOnPropertyChangedCallback(moduleChangeCallback);
    }

    /**
     * 外部音轨编辑模块
     */
    private void initExternalModule() {
        externalModule = new OverlayTrackController(this.project, this.editProvider);
        modules.add(externalModule);
        externalModule.addOnPropertyChangedCallback(moduleChangeCallback);
    }
    /**程序的回播视图*/
    private void initPlayer() {
        // The payload is cast without a check. playerModule is not added to modules, so release
        // does not refresh it.
        playerHost = (PlayerCallbackHub)this.editProvider.getPayload();
        CompositingPlayer player = playerHost.getPlayer();
        playerModule = new PlaybackController(player, this.project);
        // The info, completion and progress listeners are turned into play, prepare and progress
        // events for EditorStateCallback listeners.
        playerHost.addInfoListener(playerInfoListener);
        playerHost.addCompletionListener(playerPrepareListener);
        playerHost.addProgressListener(playerStateListener);
    }

    /**程序的记录视图*/
    private void initRecordModule() {
        // Unlike the editing modules, no property callback is registered on this one; recording
        // changes come from the container session instead.
        recordModule = new CameraViewModel(this.editProvider);
        modules.add(recordModule );
    }
    /**程序的记录视图*/
    private void initRecordStatusModule() {
        recordStatusModule = new RecordController(this.editProvider);
        modules.add(recordStatusModule);
    }

    /**
     * Each getter returns null when the provider's condition did not create that module, for
     * example getPlayerModule under RECORD.
     */
    public TrimModel getSourceModule() {
        return sourceModule;
    }

    public MusicTrackViewModel getCutModule() {
        return cutModule;
    }

    public EffectListModel getVolumeModule() {
        return volumeModule;
    }

    public OverlayTrackController getExternalModule() {
        return externalModule;
    }

    public PlaybackController getPlayerModule() {
        return playerModule;
    }

    public CameraViewModel getRecordModule() {
        return recordModule;
    }

    public RecordController getRecordStatusModule() {
        return recordStatusModule;
    }

    /**
     * ArrayList allows duplicates: a callback added twice gets each event twice, and
     * removeListener drops one occurrence.
     */
    public void addListener(EditorStateCallback listener){
        listeners.add(listener);
    }
    public void removeListener(EditorStateCallback listener){
        listeners.remove(listener);
    }


    /**
     * Refreshes modules in the order they were added, then gives the listener the original, edited
     * project.
     */
    public void release(){
        //刷新所有module
        for (Refreshable module : modules) {
            module.refresh();
        }
        if(listener != null){
            listener.onProjectReady(project);
        }
    }

    /**
     * Hands the listener the untouched deep copy, not the project the modules edit.
     */
    public void notifyEditorReady(){
        if(listener != null){
            listener.onProjectReady(convertedProject);
        }
    }

    /**
     * 异步的调用命令
     *
     * @param command PluginHandler name
     * @param data    PluginHandler 接收的数据
     */
    public void postCommand(final String command, Object data) {
        // An unknown name is ignored without any event.
        PluginHandler2 find = findCommand(command);
        if (find != null) {
            // The handler runs inside subscribe on the background scheduler; each value it emits
            // is switched to the main thread and dispatched under the same command name.
            io.reactivex.Observable.create(new CommandObservable(find, data))
                      .subscribeOn(tb.SchedulerProvider.background())
                      .observeOn(app.core.MainThreadScheduler2.mainThread())
                      .subscribe(new ResultConsumer<Object>() {
                          @Override
                          public void accept(Object value) {
                              dispatchCommand(EditorViewModel.this, command, value);
                          }
                      });
        }
    }

    /**
     * Plain onNext on the emitter of the current subscription.
     */
    private static void emitNext(ObservableEmitter emitter, Object value) {
        emitter.onNext(value);
    }

    /**
     * Declares Exception so the handler's checked exceptions can reach runCommand, which rethrows
     * them unchanged.
     */
    private static void runCommandAsync(PluginHandler2 command, Object data, ObservableEmitter emitter) throws Exception {
        command.handle(data, new ResultEmitter(emitter));
    }

    /**同步的调用命令*/
    public void sendCommand(final String command, Object data) {
        // Runs on the calling thread; the listeners are notified from within handle if the handler
        // reports a result before returning.
        PluginHandler2 find = findCommand(command);
        if (find != null) {
            find.handle(data, new PluginHandler2.ResultCallback() {
                @Override
                public void onResult(Object value) {
                    // Null results are dropped, so listeners only see non-null values from this
                    // path.
                    if (value != null) {
                        dispatchCommand(EditorViewModel.this, command, value);
                    }
                }
            });
        }
    }
    /**按名称查找命令*/
    private PluginHandler2 findCommand(final String command) {
        // Scans the whole list with no early exit, so when two handlers share a name the last one
        // wins; null means no match.
        PluginHandler2 find = null;
        for (PluginHandler2 hd : commands) {
            if (hd.getPluginName().equals(command)) {
                find = hd;
            }
        }
        return find;
    }

    /**
     * what and extra are ignored; the player is asked isPlaying again, so any state change reports
     * either play or pause.
     */
    private void onPlayerPlayingChanged(MediaPlayer2 mp, int what, int extra) {
        notifyPlayStateChanged(mp.isPlaying() ? "state_player_play" : "state_player_pause", null);

    }

    private void onPlayerPrepared(MediaPlayer2 mp) {
        // Reached from the completion callback registered in initPlayer.
        notifyPlayStateChanged("state_player_prepare", null);
    }

    private void onPlayerProgress(MediaPlayer2 mp, long progress) {
        // mp must be a CompositingPlayer or this cast throws; the progress argument is not used.
        // Track 0's time is reported as video progress and track 1's as audio.
        CompositingPlayer compositingPlayer = (CompositingPlayer) mp;
        notifyPlayStateChanged("state_player_video_progress", compositingPlayer.getCurrentTimeMillis(0));
        notifyPlayStateChanged("state_player_audio_progress", compositingPlayer.getCurrentTimeMillis(1));
    }

    private void notifyCommand(String event, Object value) {
        // Iterates the ArrayList directly, so a callback that adds or removes listeners here makes
        // the iterator throw ConcurrentModificationException.
        if (listeners != null && listeners.size() > 0) {
            for (EditorStateCallback callback : listeners) {
                callback.onCommandResponse(event, value);
            }
        }
    }

    private void notifyPlayStateChanged(String state, Object value) {
        if (listeners != null && listeners.size() > 0) {
            for (EditorStateCallback callback : listeners) {
                callback.onPlayStateChanged(state, value);
            }
        }
    }


    private void notifyDataChanged(String event) {
        if (listeners != null && listeners.size() > 0) {
            for (EditorStateCallback callback : listeners) {
                callback.onEditorDataChanged(event);
            }
        }
    }

    /**
     * Static entry points that the anonymous callbacks and the command pipelines use to reach the
     * instance notifiers.
     */
    public static void dispatchDataChanged(EditorViewModel viewModel, String event) {
        viewModel.notifyDataChanged(event);
    }

    public static void dispatchCommand(EditorViewModel viewModel, String event, Object value) {
        viewModel.notifyCommand(event, value);
    }
    /**
     * 1.播放器回调播放进度的事件
     */
    private MediaPlayer2.OnProgressCallback playerStateListener = new MediaPlayer2.OnProgressCallback() {
        // The int progress widens to long in dispatchPlayerProgress.
        @Override
        public void onProgress(MediaPlayer2 mp, int progress) {
            dispatchPlayerProgress(EditorViewModel.this ,mp,progress);
        }
    };

    public static void dispatchPlayerProgress(EditorViewModel viewModel,MediaPlayer2 mp, long progress) {
        viewModel.onPlayerProgress(mp, progress);
    }


    /**
     * 2. 视频准备完成方法回调
     */
    private MediaPlayer2.OnCompletionCallback playerPrepareListener  = new MediaPlayer2.OnCompletionCallback() {

        @Override
        public void onCompletion(MediaPlayer2 mp) {
            dispatchPlayerPrepare(EditorViewModel.this ,mp);
        }
    };

    public static void dispatchPlayerPrepare(EditorViewModel viewModel,MediaPlayer2 mp) {
        viewModel.onPlayerPrepared(mp);
    }

    /**
     * 3.播放器回调显示状态变化的事件
     */
    private MediaPlayer2.OnStateChangedCallback playerInfoListener  = new MediaPlayer2.OnStateChangedCallback() {
        @Override
        public void onStateChanged(MediaPlayer2 mp, int what, int extra) {
            dispatchPlayerPlayingChanged(EditorViewModel.this, mp,what,extra);
        }
    };
    public static void dispatchPlayerPlayingChanged(EditorViewModel viewModel,MediaPlayer2 mp, int what, int extra){
        viewModel.  onPlayerPlayingChanged(mp,what,extra);
    }

    /**观察者接收变化*/
    private Observable.OnPropertyChangedCallback moduleChangeCallback = new Observable.OnPropertyChangedCallback() {
        // Instance field initializers run before the constructor body, so this callback already
        // exists when the init methods register it. Property ids not listed produce no event.
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {
                case 1:
                    dispatchDataChanged(EditorViewModel.this, "state_data_externalsource");
                    break;
                case 6:
                    dispatchDataChanged(EditorViewModel.this, "state_data_internalvolume");
                    break;
                case 7:
                    dispatchDataChanged(EditorViewModel.this, "state_data_externalvolume");
                    break;
                case 8:
                    dispatchDataChanged(EditorViewModel.this, "state_data_videocut");
                    break;
                case 9:
                    dispatchDataChanged(EditorViewModel.this, "state_data_filterchange");
                    break;
                case 10:
                    dispatchDataChanged(EditorViewModel.this, "state_data_speffectchange");
                    break;
                case 11:
                    dispatchDataChanged(EditorViewModel.this, "state_data_fontchange");
                    break;
                case 12:
                    dispatchDataChanged(EditorViewModel.this, "state_data_imagechange");
                    break;
                case 14:
                    dispatchDataChanged(EditorViewModel.this, "state_data_stickerchange");
                    break;
                case 35:
                    dispatchDataChanged(EditorViewModel.this, "state_data_beautychange");
                    break;
                case 36:
                    dispatchDataChanged(EditorViewModel.this, "state_data_beautyshapechange");
                    break;
            }
        }
    };

    /**
     * 录制控制器数据变化回调
     */
    private Observable.OnPropertyChangedCallback recordChangeCallback = new Observable.OnPropertyChangedCallback() {
        // Registered on the record container session in the RECORD branch; ids not listed are
        // ignored.
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {
                case 25:
                    dispatchDataChanged(EditorViewModel.this,"state_data_cameraFacingChange");
                    break;
                case 33:
                    dispatchDataChanged(EditorViewModel.this,"state_data_cameraStateChange");
                    break;
                case 26:
                    dispatchDataChanged(EditorViewModel.this,"state_data_hasFontCameraFacing");
                    break;
                case 22:
                    dispatchDataChanged(EditorViewModel.this,"state_data_flashlightStateChange");
                    break;
                case 23:
                    dispatchDataChanged(EditorViewModel.this,"state_data_flashlightEnableChange");
                    break;
                case 27:
                    dispatchDataChanged(EditorViewModel.this,"state_data_timerModeChange");
                    break;
                case 29:
                    dispatchDataChanged(EditorViewModel.this,"state_data_recordModeChange");
                    break;
                case 16:
                    dispatchDataChanged(EditorViewModel.this,"state_data_videoSpeedChange");
                    break;
                case 18:
                    dispatchDataChanged(EditorViewModel.this,"state_data_videoAspectratiochange");
                    break;
                case 30:
                    dispatchDataChanged(EditorViewModel.this,"state_data_recordStateChange");
                    break;
                case 31:
                    dispatchDataChanged(EditorViewModel.this,"state_data_recordMaxTimeChange");
                    break;
                case 32:
                    dispatchDataChanged(EditorViewModel.this,"state_data_recordListChange");
                    break;

            }
        }
    };

    /**
     * 设置状态监听
     * @param listener
     */
    public void setListener(ProjectListener listener) {
        // Replaces the single listener; null stops the project callbacks, since release and
        // notifyEditorReady check for it.
        this.listener = listener;

    }
    /**
     * 图片操作页面状态监听
     */
    private Observable.OnPropertyChangedCallback imageChangeCallback = new Observable.OnPropertyChangedCallback() {
        // Maps ids 42 and 43 to image page and image state events; other ids are ignored.
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {
                case 42:
                    dispatchDataChanged(EditorViewModel.this,"state_data_image_page_change");
                    break;
                case 43:
                    dispatchDataChanged(EditorViewModel.this,"state_data_image_state_change");
                    break;
            }
        }
    };

    /**语法糖*/
    public static void emitValue(ObservableEmitter emitter, Object value) {
        // Used by ResultEmitter to pass each handler result into the Rx stream.
        emitNext(emitter, value);
    }

    /**
     * Any Throwable from the handler is rethrown unchanged; called from
     * CommandObservable.subscribe, so RxJava's Observable.create catches it and signals onError.
     */
    public static void runCommand(PluginHandler2 command, Object data, ObservableEmitter emitter) {
        try {
            runCommandAsync(command, data, emitter);
        } catch (Throwable t) {
            // rethrow always throws; the throw keyword only lets the compiler see that the catch
            // block ends here.
            throw EditorViewModel.<RuntimeException>rethrow(t);
        }

    }

    /**原样重新抛出异常,不做包装*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so no checked exception needs declaring; the cast is
        // erased at runtime, so the original Throwable propagates as it is, without wrapping.
        throw (T) thrown;
    }



}
