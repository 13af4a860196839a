/*
 * Plays one video in a layout that stacks a cover image, a play/pause button, a download-failure
 * icon and a sector progress wheel over a player view chosen once by API level. loadVideo is the
 * entry point: when the picture or video URL has changed, it resets the view and loads the cover.
 * It then finds a local file in one of three ways: the given path itself, a cache file named from
 * the MD5 string of the URL, or a download into that cache file. prepareMediaSource then hands the
 * file to the active player and sets isVideoReady. The playback calls and listener setters all
 * dispatch to whichever of the three player fields is non-null, and start, pause, seekTo,
 * stopPlayback and isPlaying stop at the isVideoReady check until a source has been set. Download
 * callbacks and prepared callbacks post their view changes with View.post, and the button icon is
 * chosen from isPlaying() each time the button is shown.
 */
package com.taobao.message.uibiz.mediaviewer.view.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.uikit.widget.SectorProgressWheel;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.IXVideoPlayer;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnBufferingUpdateListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnCompletionListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnControlListenter;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnErrorListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnInfoListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnPreparedListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnSeekCompleteListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnSeekListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaSource;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaSourceUtils;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.RotateVideoView;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.VideoView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;

import app.core.FileDownloader;

/**
 * Used to play videos. While the video is loaded from the network, the cover image, the download progress and the play button are shown; the progress layer lies above the cover.
 */
public class IMVideoView extends RelativeLayout implements View.OnClickListener, IXVideoPlayer {

    /**
     * When this static field is non-null, every method of the class passes its call to
     * ipc$dispatch with a signature string and its arguments, returns whatever that yields, and
     * skips its own body. Each anonymous class below has its own field of the same kind, with the
     * same effect on its methods.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag for LocalLog. Most log calls sit behind Env.isDebug(); the not-ready message in
     * start() is logged in every build.
     */
    private static final String TAG = "IMVideoView";

    /**
     * Shows the image at mPicUrl. It stays visible from loadVideo until start() hides it, and
     * onForegroundPrepared makes it visible again when the player reports prepared.
     */
    private TUrlImageView videoCover;
    /**
     * Tapping it runs onClick, which toggles playback. showPlayBtn sets its icon each time it is
     * shown: the pause drawable while playing, the play drawable otherwise.
     */
    private ImageView playButton;
    /**
     * Made visible only by the download onFail callback; resetAllStatus and a successful download
     * hide it.
     */
    private ImageView downloadFail;
    /**
     * Download progress wheel. It becomes visible with the first onProgress report, not when the
     * download is requested, and is hidden on success, on failure and on reset.
     */
    private SectorProgressWheel downloadProgress;
    /**
     * initView sets exactly one of the three player fields, chosen by SDK_INT, and leaves the
     * other two null. Every playback method and listener setter tests them for null to find the
     * active player. This field holds the platform VideoView, bound below API 16.
     */
    private android.widget.VideoView nativeVideoView;
    /**
     * Player bound from API 21 (LOLLIPOP) up. It is fed a MediaSource rather than a Uri and
     * supports speed, seek and buffering listeners.
     */
    private VideoView customizeVideoView;
    /**
     * Player bound on API 16 to 20. Like the API 21 player, it takes a MediaSource and accepts
     * speed and the seek and buffering listeners.
     */
    private RotateVideoView rotateVideoView;
    /**
     * Return value of the inflate call in initView. attachToRoot is true, so inflate returns the
     * root, which is this IMVideoView itself.
     */
    private View curVideoView;

    /**
     * Set true by prepareMediaSource as soon as a file is handed to the player, not when the
     * player reports prepared; resetAllStatus sets it back to false. start, pause, seekTo,
     * isPlaying, stopPlayback and getVideoLocalPath all test it before doing anything else.
     */
    private boolean isVideoReady = false;//视频是否真实准备好了
    /**
     * Gate for the play button. When false, onClick ignores taps and showPlayBtn and hidePlayBtn
     * return at once without touching the button.
     */
    private boolean isNeedPlayBtn = true;//是否需要播放按钮
    /**
     * Cover URL saved by loadCover, so onForegroundPrepared can put the same image back into the
     * cover after the player prepares.
     */
    private String mPicUrl;//图片地址
    /**
     * Holds the remote URL while a download runs, then the file handed to the player: the given
     * file, the cache file or the downloader's reported path. The download success callback
     * compares its own URL with this field to drop results that a later loadVideo has made stale.
     */
    private String mVideoUrl;//视频地址
    /**
     * Last picture URL passed to loadVideo; a call where both the picture and video URLs are
     * unchanged is ignored. stopPlayback clears both fields to empty, so the next loadVideo
     * reloads even when it gets the same URLs.
     */
    private String prePicUrl = "";//上一次图片地址
    /**
     * Holds the normalised video URL, with null already turned into an empty string, so the
     * comparison in loadVideo never sees null on this side.
     */
    private String preVideoUrl = "";//上一次视频地址

    /**
     * Each of the three constructors runs initView once the superclass is built, so all three
     * leave the view in the same state.
     */
    public IMVideoView(Context context) {
        super(context);
        initView(context);
    }

    public IMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view using the application context, binds the cover, button,
     * fail icon and progress wheel, then binds one player by API level. With a null context
     * nothing is inflated, so every view field stays null. The default prepared listener has to be
     * installed after the player is bound, because setDefaultOnPreparedListener picks its branch
     * from whichever player field is non-null.
     */
    private void initView(Context context) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // </editor-fold>

        if (context != null) {
            // Because attachToRoot is true, the layout's children become children of this
            // RelativeLayout rather than of a separate container.
            curVideoView = LayoutInflater.from(Env.getApplication()).inflate(R.layout.aliwx_video_layout, this, true);
            videoCover = (TUrlImageView) curVideoView.findViewById(R.id.aliwx_video_cover);
            playButton = (ImageView) curVideoView.findViewById(R.id.aliwx_play_button);
            downloadFail = (ImageView) curVideoView.findViewById(R.id.aliwx_download_fail);
            downloadProgress = (SectorProgressWheel) curVideoView.findViewById(R.id.aliwx_download_ing);

            // Worked cases: SDK_INT 23 takes the first branch, 19 the second (API 16 to 20), and
            // 15 the last. Only the chosen view is set VISIBLE here; the other two keep whatever
            // visibility the layout gives them.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上 才用新的
                customizeVideoView = (VideoView) curVideoView.findViewById(R.id.aliwx_customize_video_view);
                customizeVideoView.setVisibility(View.VISIBLE);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                //4.1 - 4.4 的系统
                rotateVideoView = (RotateVideoView) curVideoView.findViewById(R.id.aliwx_rotate_video_view);
                rotateVideoView.setVisibility(View.VISIBLE);
            } else {
                //4.1以下 用旧的
                nativeVideoView = (android.widget.VideoView) curVideoView.findViewById(R.id.aliwx_native_video_view);
                nativeVideoView.setVisibility(View.VISIBLE);
            }

            // Gives the active player a listener that posts onForegroundPrepared when preparation
            // completes. A later call to setOnPreparedListener replaces it.
            setDefaultOnPreparedListener();

            initPlayBtn();
        }
    }

    /**
     * Registers this view as the button's OnClickListener, which is how taps reach onClick.
     */
    private void initPlayBtn() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initPlayBtn.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        playButton.setOnClickListener(this);
    }

    /**
     * Toggles playback from the button: it pauses when playing and starts otherwise, then tells
     * onControlListenter which action ran. isPlaying() returns false until a source is set, so a
     * tap before then takes the start branch. start() returns early in that case, but the
     * listener's start() is still called.
     */
    @Override
    public void onClick(View v) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // </editor-fold>

        if (isNeedPlayBtn) {
            if (isPlaying()) {
                pause();
                // The listener is notified only after the player call returns, and only when one
                // has been set.
                if (onControlListenter != null) {
                    onControlListenter.pause();
                }
            } else {
                start();
                if (onControlListenter != null) {
                    onControlListenter.start();
                }
            }
        }
    }

    /**
     * Told after the play button has started or paused the video.
     */
    private OnControlListenter onControlListenter;

    /**
     * Stores the listener that onClick notifies. Passing null turns notifications off, because
     * onClick checks for null before calling it.
     */
    @Override
    public void setOnControlListenter(OnControlListenter onControlListenter) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnControlListenter.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnControlListenter;)V", new Object[]{this, onControlListenter});
            return;
        }
        // </editor-fold>

        this.onControlListenter = onControlListenter;
    }

    /**
     * Returns this whole layout rather than the inner player, so callers place the cover, button,
     * overlays and player together.
     */
    @Override
    public View getVideoView() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("getVideoView.()Landroid/view/View;", new Object[]{this});
        }
        // </editor-fold>

        return this;
    }

    /**
     * Returns the active player as a MediaPlayerControl. initView binds at most one player, so the
     * order of the null checks does not change the result. The result is null only when no player
     * was bound, which happens with a null context.
     */
    @Override
    public MediaController.MediaPlayerControl getMediaPlayerControl() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            return (MediaController.MediaPlayerControl) $ipChange.ipc$dispatch("getMediaPlayerControl.()Landroid/widget/MediaController$MediaPlayerControl;", new Object[]{this});
        }
        // </editor-fold>

        return customizeVideoView != null ? customizeVideoView :
                (nativeVideoView != null ? nativeVideoView :
                        (rotateVideoView != null ? rotateVideoView : null));
    }

    /**
     * 加载视频预览图
     * @param picUrl
     */
    private void loadCover(String picUrl) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("loadCover.(Ljava/lang/String;)V", new Object[]{this, picUrl});
            return;
        }
        // </editor-fold>

        mPicUrl = picUrl;
        // mPicUrl is saved first so onForegroundPrepared can reload this same image into the cover
        // after preparation.
        videoCover.setImageUrl(picUrl);
    }

    /**
     * 重置所有状态
     */
    private void resetAllStatus() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("resetAllStatus.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        // Resetting shows only the cover: button, progress and fail icon are hidden. stopPlayback
        // runs first, while isVideoReady still reflects the current source, so a playing video stops.
        stopPlayback();
        // Cleared only after stopPlayback has run. From here start, pause and seekTo do nothing
        // until prepareMediaSource sets a new source.
        isVideoReady = false;
        // Does nothing when the button is disabled or was never bound.
        hidePlayBtn();
        downloadProgress.setVisibility(GONE);
        downloadFail.setVisibility(GONE);
        // The cover is forced visible, since start() may have hidden it while the previous video
        // played.
        videoCover.setVisibility(VISIBLE);
    }

    /**
     * 加载视频， 无论视频是否下载成功，都会加载视频预览图
     * @param picUrl
     * @param videoUrl
     */
    @Override
    public void loadVideo(final String picUrl, final String videoUrl) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("loadVideo.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, picUrl, videoUrl});
            return;
        }
        // </editor-fold>

        if (Env.isDebug()) {
            LocalLog.i(TAG, "loadVideo() picUrl=" + picUrl + " videoUrl=" + videoUrl);
        }

        // A null or empty videoUrl becomes an empty string, so preVideoUrl and the tests below
        // never hold null for the video. picUrl is not normalised, so a null picture and an empty
        // one count as different pictures.
        final String newVideoUrl = TextUtils.isEmpty(videoUrl) ? "" : videoUrl;

        // Worked case: after loadVideo("a.jpg", "/sdcard/v.mp4"), a second identical call fails
        // both inequality tests and returns with no reset, no cover reload and no new source.
        // Changing either URL, or calling stopPlayback in between, makes the test true and reloads
        // everything.
        if (!TextUtils.equals(picUrl, prePicUrl) || !TextUtils.equals(newVideoUrl, preVideoUrl)) {//跟上一次需要的视频的图片或者地址不一样，才需要重置和更新
            // Stops the old video and clears the overlays before a new source is chosen, so the
            // previous video does not keep playing under the new cover.
            resetAllStatus();

            // Saved before the load, which may be asynchronous, so a repeated call while the
            // download runs is ignored instead of starting a second download.
            prePicUrl = picUrl;
            preVideoUrl = newVideoUrl;

            loadCover(picUrl);

            // First choice: the argument is itself the path of an existing regular file, so it is
            // played directly and the cache is not used. A remote URL fails isFile and falls
            // through to the cache lookup.
            if (!TextUtils.isEmpty(newVideoUrl) &&
                    new File(newVideoUrl).isFile()) {//本地有视频
                //存在直接使用
                mVideoUrl = newVideoUrl;
                prepareMediaSource();
            }else{

                // The cache file lives in the app cache directory, named by the MD5 string of the
                // video URL. The download below writes to the same name, so a finished download is
                // found here on the next load of that URL.
                String fullPath = new File(Env.getApplication().getCacheDir(),MD5Util.getInstance().getMD5String(newVideoUrl)).getAbsolutePath();
                // A file finished by an earlier download is played straight from the cache, with
                // no network request.
                if(!TextUtils.isEmpty(fullPath) && new File(fullPath).isFile()){
                    mVideoUrl = new File(fullPath).getAbsolutePath();
                    prepareMediaSource();
                }else {
                    //本地没有，下载到缓存目录
                    mVideoUrl = newVideoUrl;

                    // Download target: the same cache file computed above, split into parent
                    // directory and file name for the downloader.
                    final File videoFile = new File(Env.getApplication().getCacheDir(),MD5Util.getInstance().getMD5String(newVideoUrl));
                    // Each callback posts its work with View.post, which runs it on the UI thread.
                    // The view changes therefore happen there, whatever thread delivers the
                    // callback.
                    FileDownloader.getInstance().download(newVideoUrl, videoFile.getParent(), videoFile.getName(), new FileDownloader.Callback() {
                        public static transient volatile IpChange $ipChange;

                        // path is the location the downloader reports for the finished file. It
                        // replaces the remote URL in mVideoUrl before the source is prepared.
                        @Override
                        public void onSuccess(int id, final String path) {
                            // <editor-fold defaultstate="collapsed" desc="change">
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("onSuccess.(ILjava/lang/String;)V", new Object[]{this, new Integer(id), path});
                                return;
                            }
                            // </editor-fold>

                            post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    // <editor-fold defaultstate="collapsed" desc="change">
                                    if (null != $ipChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // </editor-fold>

                                    // A later loadVideo moved mVideoUrl on; stopPlayback keeps it.
                                    if (!TextUtils.equals(newVideoUrl, mVideoUrl)) {
                                        return;
                                    }
                                    // From here mVideoUrl is a file path. prepareMediaSource turns
                                    // it into a file Uri, and getVideoLocalPath returns it.
                                    mVideoUrl = path;
                                    prepareMediaSource();
                                    // Both overlays are cleared once the source has been handed to
                                    // the player; prepareMediaSource has already shown the play
                                    // button.
                                    downloadFail.setVisibility(GONE);
                                    downloadProgress.setVisibility(GONE);
                                }
                            });
                        }

                        // On failure the cover stays and the player gets no source, so
                        // isVideoReady stays false and start() does nothing.
                        @Override
                        public void onFail(int id, final int statusCode, String msg) {
                            // <editor-fold defaultstate="collapsed" desc="change">
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("onFail.(IILjava/lang/String;)V", new Object[]{this, new Integer(id), new Integer(statusCode), msg});
                                return;
                            }
                            // </editor-fold>

                            //失败之后，显示失败的标志
                            post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    // <editor-fold defaultstate="collapsed" desc="change">
                                    if (null != $ipChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // </editor-fold>

                                    //显示失败按钮
                                    downloadFail.setVisibility(VISIBLE);
                                    downloadProgress.setVisibility(GONE);
                                    // A 404 status adds a short toast with the video-expired
                                    // string. Every other status code shows only the fail icon.
                                    if(statusCode == 404) {
                                        Toast.makeText(Env.getApplication(), R.string.video_already_expires, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        // Each progress report posts its own runnable, so frequent reports queue
                        // up the same number of UI updates.
                        @Override
                        public void onProgress(int id, final long current, final long total) {
                            // <editor-fold defaultstate="collapsed" desc="change">
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("onProgress.(IJJ)V", new Object[]{this, new Integer(id), new Long(current), new Long(total)});
                                return;
                            }
                            // </editor-fold>

                            //回传进度，然后做显示
                            post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    // <editor-fold defaultstate="collapsed" desc="change">
                                    if (null != $ipChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // </editor-fold>

                                    if (downloadProgress != null) {
                                        // The wheel is made visible on every report, so the first
                                        // report after a reset brings it back.
                                        downloadProgress.setVisibility(VISIBLE);
                                        // Percentage is computed in float and truncated by the
                                        // cast. For example, current 300 of total 1200 gives 0.25
                                        // × 100 = 25, and current 1199 of 1200 gives 99.9, shown
                                        // as 99.
                                        downloadProgress.setProgress((int) ((1.0f * current / total) * 100.0f));
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * 根据当前使用的播放器，准备视频源
     */
    private void prepareMediaSource() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("prepareMediaSource.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (Env.isDebug()) {
            LocalLog.i(TAG, "prepareMediaSource()");
        }

        // Marked ready before the player has prepared the file, so start, pause, seekTo and
        // isPlaying pass their checks from this point on. Each caller sets mVideoUrl first (to the
        // given file, the cache file or the downloader's path), and it is used here as a file path
        // via Uri.fromFile.
        isVideoReady = true;

        Uri uri = Uri.fromFile(new File(mVideoUrl));
        // The platform VideoView takes the Uri directly. The other two players take a MediaSource
        // built from that Uri.
        if (nativeVideoView != null) {
            nativeVideoView.setVideoURI(uri);
            // Installed again on every new source, replacing any prepared listener set earlier
            // through setOnPreparedListener, so onForegroundPrepared runs when this file is ready.
            nativeVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                        return;
                    }
                    // </editor-fold>

                    onForegroundPrepared();
                }
            });
        } else {
            // Built with the application context, not this view's own context.
            MediaSource mediaSource = MediaSourceUtils.uriToMediaSource(Env.getApplication(), uri);
            if (customizeVideoView != null) {
                customizeVideoView.setVideoSource(mediaSource);
            } else if (rotateVideoView != null) {
                rotateVideoView.setVideoSource(mediaSource);
            }
        }

        // Shows the button as soon as a source is set. The icon is the play drawable unless the
        // player already reports playing.
        showPlayBtn();
    }

    /**
     * Gives the active player a prepared listener that only calls onForegroundPrepared, so the
     * cover and button are refreshed even when no caller sets a listener. Only the branch for the
     * non-null player runs, and nothing is installed when no player was bound.
     */
    private void setDefaultOnPreparedListener() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDefaultOnPreparedListener.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (nativeVideoView != null) {
            nativeVideoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(android.media.MediaPlayer mp) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                        return;
                    }
                    // </editor-fold>

                    onForegroundPrepared();
                }
            });
        } else if (customizeVideoView != null) {
            // The two custom players use the listener types from the player package's MediaPlayer,
            // not those of android.media.MediaPlayer.
            customizeVideoView.setOnPreparedListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onForegroundPrepared();
                }
            });
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnPreparedListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onForegroundPrepared();
                }
            });
        }
    }

    /**
     * Posts its work with View.post so the cover and button change on the UI thread, whatever
     * thread calls the prepared callback. The runnable shows the cover again, reloads mPicUrl into
     * it and refreshes the button.
     */
    private void onForegroundPrepared() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onForegroundPrepared.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                // <editor-fold defaultstate="collapsed" desc="change">
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // </editor-fold>

                if (videoCover != null) {
                    // The cover is shown again when preparation completes, so a prepared video
                    // stays behind its cover until start() hides it.
                    videoCover.setVisibility(VISIBLE);
                    videoCover.setImageUrl(mPicUrl);
                }

                // Picks the icon from isPlaying() and makes the button visible.
                showPlayBtn();
            }
        });
    }

    /**
     * Does nothing until a source has been set; otherwise it hides the button and the cover, then
     * starts the active player. The button icon is not changed here, only hidden.
     */
    @Override
    public void start() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (Env.isDebug()) {
            LocalLog.i(TAG, "start()");
        }

        if (!isVideoReady) {
            LocalLog.i(TAG, "start() 视频没有准备好");
            return;
        }

        // The button stays hidden during playback; pause() brings it back.
        hidePlayBtn();

        // GONE takes the cover out of the way so the player surface beneath it can be seen.
        videoCover.setVisibility(GONE);

        // The dispatch order differs from getMediaPlayerControl, but only one player is non-null,
        // so only one start() call runs.
        if (customizeVideoView != null) {
            customizeVideoView.start();
        } else if (nativeVideoView != null) {
            nativeVideoView.start();
        } else if (rotateVideoView != null) {
            rotateVideoView.start();
        }

    }

    /**
     * Reports false before a source is set, without asking the player. That is what makes onClick
     * choose start() and showPlayBtn choose the play icon.
     */
    @Override
    public boolean isPlaying() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isPlaying.()Z", new Object[]{this});
        }
        // </editor-fold>

        if (!isVideoReady) {
            return false;
        }

        if (customizeVideoView != null) {
            return customizeVideoView.isPlaying();
        } else if (nativeVideoView != null) {
            return nativeVideoView.isPlaying();
        } else if (rotateVideoView != null) {
            return rotateVideoView.isPlaying();
        }

        // Reached only when no player was bound.
        return false;
    }

    /**
     * Ignored until a source is set. After pausing, showPlayBtn reads isPlaying() again, which
     * then returns false, so the play icon is shown.
     */
    @Override
    public void pause(){
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (Env.isDebug()) {
            LocalLog.i(TAG, "pause()");
        }

        if (!isVideoReady) {
            return;
        }

        if (customizeVideoView != null) {
            customizeVideoView.pause();
        } else if (nativeVideoView != null) {
            nativeVideoView.pause();
        } else if (rotateVideoView != null) {
            rotateVideoView.pause();
        }

        showPlayBtn();
    }

    /**
     * Clears the remembered URLs first, even when nothing was loaded, so the next loadVideo runs a
     * full reload whatever URLs it gets. It stops the player only when a source was set, and it
     * does not clear isVideoReady itself; resetAllStatus does that after calling it.
     */
    @Override
    public void stopPlayback() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("stopPlayback.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (Env.isDebug()) {
            LocalLog.i(TAG, "stopPlayback()");
        }

        prePicUrl = "";
        preVideoUrl = "";

        if (!isVideoReady) {
            return;
        }

        if (customizeVideoView != null) {
            customizeVideoView.stopPlayback();
        } else if (nativeVideoView != null) {
            nativeVideoView.stopPlayback();
        } else if (rotateVideoView != null) {
            rotateVideoView.stopPlayback();
        }
    }

    /**
     * msec is a position in milliseconds, passed unchanged to the active player. The call is
     * ignored before a source is set.
     */
    @Override
    public void seekTo(int msec) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("seekTo.(I)V", new Object[]{this, new Integer(msec)});
            return;
        }
        // </editor-fold>

        if (!isVideoReady) {
            return;
        }

        if (customizeVideoView != null) {
            customizeVideoView.seekTo(msec);
        } else if (nativeVideoView != null) {
            nativeVideoView.seekTo(msec);
        } else if (rotateVideoView != null) {
            rotateVideoView.seekTo(msec);
        }
    }

    /**
     * Applies only to the two custom players; on the platform VideoView the call has no effect.
     * Unlike the playback calls, it does not check isVideoReady, so the speed reaches the player
     * even before a source is set.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPlaybackSpeed.(F)V", new Object[]{this, new Float(speed)});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setPlaybackSpeed(speed);
        } else if (rotateVideoView != null) {
            rotateVideoView.setPlaybackSpeed(speed);
        }
    }

    /**
     * Picks the icon from the live playback state each time (pause drawable while playing, play
     * drawable otherwise), then makes the button visible. Returns early when the button is
     * disabled or was never bound.
     */
    @Override
    public void showPlayBtn() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("showPlayBtn.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (!isNeedPlayBtn || playButton == null) {
            return;
        }

        if (Env.isDebug()) {
            LocalLog.i(TAG, "showPlayBtn()");
        }

        if (isPlaying()) {
            playButton.setImageResource(R.drawable.aliwx_player_pausebtn);
        } else {
            playButton.setImageResource(R.drawable.aliwx_player_playbtn);
        }

        playButton.setVisibility(VISIBLE);
    }

    /**
     * Hides with GONE. The button keeps its current icon until showPlayBtn sets it again.
     */
    @Override
    public void hidePlayBtn() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("hidePlayBtn.()V", new Object[]{this});
            return;
        }
        // </editor-fold>

        if (!isNeedPlayBtn || playButton == null) {
            return;
        }

        if (Env.isDebug()) {
            LocalLog.i(TAG, "hidePlayBtn()");
        }

        playButton.setVisibility(GONE);
    }

    /**
     * Returns the path handed to the player once a source is set, and an empty string otherwise.
     * While a download runs, mVideoUrl holds the remote URL but isVideoReady is false, so that URL
     * is not returned.
     */
    @Override
    public String getVideoLocalPath() {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getVideoLocalPath.()Ljava/lang/String;", new Object[]{this});
        }
        // </editor-fold>

        return isVideoReady ? mVideoUrl : "";
    }

    /**
     * Replaces the default prepared listener installed by initView. On the API 21 player the
     * wrapper still runs onForegroundPrepared before forwarding; on the other two players it only
     * forwards. For the platform player, prepareMediaSource installs its own listener again for
     * each new source.
     */
    @Override
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnPreparedListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnPreparedListener;)V", new Object[]{this, onPreparedListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setOnPreparedListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onForegroundPrepared();
                    // The refresh is only queued by post, so the caller's callback is invoked
                    // without waiting for it.
                    onPreparedListener.onPrepared(mediaPlayer);
                }
            });
        } else if (nativeVideoView != null) {
            nativeVideoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(android.media.MediaPlayer mp) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                        return;
                    }
                    // </editor-fold>

                    onPreparedListener.onPrepared(mp);
                }
            });
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnPreparedListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnPreparedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onPrepared.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onPreparedListener.onPrepared(mediaPlayer);
                }
            });
        }
    }

    /**
     * Wraps the caller's listener in the active player's own error listener type and returns its
     * boolean unchanged, so the caller decides whether the error counts as handled.
     */
    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnErrorListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnErrorListener;)V", new Object[]{this, onErrorListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            // what and extra are forwarded as received, with no mapping between the custom
            // players' codes and the platform's.
            customizeVideoView.setOnErrorListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnErrorListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onError(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer, int what, int extra) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        return (boolean) $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;II)Z", new Object[]{this, mediaPlayer, new Integer(what), new Integer(extra)});
                    }
                    // </editor-fold>

                    return onErrorListener.onError(mediaPlayer, what, extra);
                }
            });
        } else if (nativeVideoView != null) {
            nativeVideoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        return (boolean) $ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, mp, new Integer(what), new Integer(extra)});
                    }
                    // </editor-fold>

                    return onErrorListener.onError(mp, what, extra);
                }
            });
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnErrorListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnErrorListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onError(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer, int what, int extra) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        return (boolean) $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;II)Z", new Object[]{this, mediaPlayer, new Integer(what), new Integer(extra)});
                    }
                    // </editor-fold>

                    return onErrorListener.onError(mediaPlayer, what, extra);
                }
            });
        }
    }

    /**
     * Forwarded only for the two custom players. On the platform VideoView the listener is dropped
     * and never called.
     */
    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener onSeekCompleteListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnSeekCompleteListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnSeekCompleteListener;)V", new Object[]{this, onSeekCompleteListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setOnSeekCompleteListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnSeekCompleteListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSeekComplete(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onSeekComplete.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onSeekCompleteListener.onSeekComplete(mediaPlayer);
                }
            });
        } else if (nativeVideoView != null) {
            //原生VideoView不设置该监听
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnSeekCompleteListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnSeekCompleteListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSeekComplete(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onSeekComplete.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onSeekCompleteListener.onSeekComplete(mediaPlayer);
                }
            });
        }
    }

    /**
     * Same split as for seek completion: only the two custom players report seeks to this
     * listener.
     */
    @Override
    public void setOnSeekListener(final OnSeekListener onSeekListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnSeekListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnSeekListener;)V", new Object[]{this, onSeekListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setOnSeekListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnSeekListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSeek(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onSeek.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onSeekListener.onSeek(mediaPlayer);
                }
            });
        } else if (nativeVideoView != null) {
            //原生VideoView不设置该监听
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnSeekListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnSeekListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSeek(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onSeek.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onSeekListener.onSeek(mediaPlayer);
                }
            });
        }
    }

    /**
     * The buffering percentage is forwarded as received. The platform VideoView branch registers
     * nothing.
     */
    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener onBufferingUpdateListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnBufferingUpdateListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnBufferingUpdateListener;)V", new Object[]{this, onBufferingUpdateListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setOnBufferingUpdateListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnBufferingUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onBufferingUpdate(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer, int percent) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onBufferingUpdate.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;I)V", new Object[]{this, mediaPlayer, new Integer(percent)});
                        return;
                    }
                    // </editor-fold>

                    onBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
                }
            });
        } else if (nativeVideoView != null) {
            //原生VideoView不设置该监听
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnBufferingUpdateListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnBufferingUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onBufferingUpdate(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer, int percent) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onBufferingUpdate.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;I)V", new Object[]{this, mediaPlayer, new Integer(percent)});
                        return;
                    }
                    // </editor-fold>

                    onBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
                }
            });
        }
    }

    /**
     * Forwarded for the custom players without any check. The platform VideoView gets the listener
     * only when SDK_INT is 17 (JELLY_BEAN_MR1) or higher, the level at which
     * VideoView.setOnInfoListener exists.
     */
    @Override
    public void setOnInfoListener(final OnInfoListener onInfoListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnInfoListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnInfoListener;)V", new Object[]{this, onInfoListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setOnInfoListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnInfoListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onInfo(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer, int what, int extra) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        return (boolean) $ipChange.ipc$dispatch("onInfo.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;II)Z", new Object[]{this, mediaPlayer, new Integer(what), new Integer(extra)});
                    }
                    // </editor-fold>

                    return onInfoListener.onInfo(mediaPlayer, what, extra);
                }
            });
        } else if (nativeVideoView != null) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nativeVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // <editor-fold defaultstate="collapsed" desc="change">
                        if (null != $ipChange) {
                            return (boolean) $ipChange.ipc$dispatch("onInfo.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, mp, new Integer(what), new Integer(extra)});
                        }
                        // </editor-fold>

                        return onInfoListener.onInfo(mp, what, extra);
                    }
                });
            }
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnInfoListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnInfoListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onInfo(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer, int what, int extra) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        return (boolean) $ipChange.ipc$dispatch("onInfo.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;II)Z", new Object[]{this, mediaPlayer, new Integer(what), new Integer(extra)});
                    }
                    // </editor-fold>

                    return onInfoListener.onInfo(mediaPlayer, what, extra);
                }
            });
        }
    }

    /**
     * The only optional listener forwarded to all three players with no API or player restriction.
     * Each wrapper passes on the player object it receives.
     */
    @Override
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        // <editor-fold defaultstate="collapsed" desc="change">
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnCompletionListener.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/interfacex/listener/OnCompletionListener;)V", new Object[]{this, onCompletionListener});
            return;
        }
        // </editor-fold>

        if (customizeVideoView != null) {
            customizeVideoView.setOnCompletionListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnCompletionListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompletion(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onCompletion.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onCompletionListener.onCompletion(mediaPlayer);
                }
            });
        } else if (nativeVideoView != null) {
            nativeVideoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompletion(android.media.MediaPlayer mp) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                        return;
                    }
                    // </editor-fold>

                    onCompletionListener.onCompletion(mp);
                }
            });
        } else if (rotateVideoView != null) {
            rotateVideoView.setOnCompletionListener(new com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer.OnCompletionListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompletion(com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="change">
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onCompletion.(Lcom/taobao/message/uibiz/mediaviewer/view/videoplayer/player/MediaPlayer;)V", new Object[]{this, mediaPlayer});
                        return;
                    }
                    // </editor-fold>

                    onCompletionListener.onCompletion(mediaPlayer);
                }
            });
        }
    }
}
