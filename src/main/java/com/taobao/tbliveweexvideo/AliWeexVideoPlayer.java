/*
 * Adapts a TaoLiveVideoView to the VideoPlayer interface, for either a live stream or on-demand
 * video, chosen once in the constructor. The constructor builds the config and the view, then
 * routes the view's surface, completion, error, start, pause, info and prepared callbacks to
 * whichever VideoPlayerListener is set at the time an event fires, so setListener may be called
 * before or after playback begins. The live flag turns controller, looping and seek calls into
 * no-ops and makes the reported position 0. Each overridden method and each anonymous callback
 * first reads its static $ipChange and, when it is set, passes its signature string and arguments
 * to ipc$dispatch instead of running its own body.
 */
package com.taobao.tbliveweexvideo;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobaoavsdk.widget.extra.PlayerController;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AliWeexVideoPlayer extends VideoPlayer {
    /**
     * Static, so one value redirects the calls of every instance at once; each anonymous callback
     * class below has its own separate field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Kept only to build the PlayerController lazily in setControllerShown.
     */
    private Context context;
    /**
     * Set once in the constructor; it selects the config value and turns setControllerShown,
     * setLooping and seekTo into no-ops.
     */
    private boolean live;
    /**
     * Read only by the surface callback.
     */
    private boolean autoPlay;
    /**
     * Starts true and is cleared after the one automatic start and never set back, so auto play
     * happens at most once per instance even if the surface callback fires again.
     */
    private boolean pendingStart = true;
    /**
     * Cache of the last setMuted value; isMuted reports this rather than asking the view, so it
     * reads false until setMuted is called.
     */
    private boolean muted = false;

    private com.taobao.taobaoavsdk.widget.media.c config;
    private TaoLiveVideoView videoView;
    /**
     * Stays null until the first setControllerShown(true) on a non-live player.
     */
    private PlayerController controller;
    /**
     * May be null; every callback checks it before forwarding, so events that fire before
     * setListener are dropped.
     */
    private VideoPlayerListener listener;

    public AliWeexVideoPlayer(Context context, boolean live, String bizCode) {
        this.context = context;
        this.live = live;
        // bizCode goes into config.A, config.c is always 2, and config.b is 0 for live and 2
        // otherwise; all are set before initConfig so the view is set up with them.
        this.config = new com.taobao.taobaoavsdk.widget.media.c("AliWeexVideo");
        this.config.A = bizCode;
        this.config.c = 2;
        this.config.b = this.live ? 0 : 2;

        videoView = new TaoLiveVideoView(context);
        videoView.initConfig(config);
        // If autoPlay is false when this fires, pendingStart stays true, so a later firing after
        // setAutoPlay(true) can still start playback; once it has started, later firings do
        // nothing.
        videoView.setSurfaceListener(new TaoLiveVideoView.c() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void a() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V",new Object[]{this});
                } else if (autoPlay && pendingStart) {
                    videoView.start();
                    pendingStart = false;
                }
            }

        });
        videoView.registerOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompletion(IMediaPlayer mp) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCompletion.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V",new Object[]{this,mp});
                } else if (listener != null) {
                    listener.onCompletion();
                }
            }

        });
        // Only extra is passed to the listener and what is dropped; the local path returns false
        // whether or not a listener is set.
        videoView.registerOnErrorListener(new IMediaPlayer.OnErrorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onError.(Ltv/danmaku/ijk/media/player/IMediaPlayer;II)Z",new Object[]{this,mp,new Integer(what),new Integer(extra)})).booleanValue();
                } else if (listener != null) {
                    listener.onError(extra);
                }
                return false;
            }

        });
        videoView.registerOnStartListener(new TaoLiveVideoView.b() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStart(IMediaPlayer mediaPlayer) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onStart.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V",new Object[]{this,mediaPlayer});
                } else if (listener != null) {
                    listener.onStart();
                }
            }
        });
        videoView.registerOnPauseListener(new TaoLiveVideoView.a_2() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPause(IMediaPlayer mediaPlayer) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onPause.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V",new Object[]{this,mediaPlayer});
                } else if (listener != null) {
                    listener.onPause();
                }
            }
        });
        videoView.registerOnInfoListener(new IMediaPlayer.OnInfoListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onInfo(IMediaPlayer mediaPlayer, long arg, long arg1, long arg2, Object object) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onInfo.(Ltv/danmaku/ijk/media/player/IMediaPlayer;JJJLjava/lang/Object;)Z",new Object[]{this,mediaPlayer,new Long(arg),new Long(arg1),new Long(arg2),object})).booleanValue();
                } else {
                    // The first long is narrowed to int and compared with three codes; any other
                    // code is ignored, and the local path returns true for every code.
                    switch ((int) arg) {
                        // buffering start
                        case 701:
                            if (listener != null) {
                                listener.onBufferingStart();
                            }
                            break;
                        // buffering end
                        case 702:
                            if (listener != null) {
                                listener.onBufferingEnd();
                            }
                            break;
                        // first video frame rendered
                        case 3:
                            if (listener != null) {
                                listener.onRenderingStart();
                            }
                            break;
                    }
                    return true;
                }
            }

        });
        videoView.registerOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onPrepared.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V",new Object[]{this,iMediaPlayer});
                } else if (listener != null) {
                    listener.onPrepared();
                }
            }

        });
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;",new Object[]{this});
        }
        // The same view created in the constructor is returned for the player's whole life.
        return videoView;
    }

    @Override
    public void setVideoPath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,url});
            return;
        }
        // Only sets the source; playback begins through the surface callback when autoPlay is set,
        // or through an explicit start().
        videoView.setVideoPath(url);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(autoPlay)});
            return;
        }
        this.autoPlay = autoPlay;
    }

    @Override
    public void setControllerShown(boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V",new Object[]{this,new Boolean(shown)});
            return;
        }
        // Live streams have no controller
        if (live) {
            return;
        }

        // The controller is created on the first show and reused afterwards; every show calls
        // showController and then refreshController.
        if (shown) {
            if (controller == null) {
                controller = new PlayerController(context, videoView);
                controller.setDefaultControllerHolder();
                controller.setPlayProgressListener(new PlayerController.a_2() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void a(int position) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(position)});
                        } else if (listener != null) {
                            // The position is integer-divided by 1000 before forwarding, so 12345
                            // becomes 12; getCurrentPosition applies the same division.
                            listener.onProgress(position / 1000);
                        }
                    }

                });

                // a() blocks touch events on the video view and b() unblocks them; both return
                // false on the local path.
                controller.setToggleScreenListener(new PlayerController.c() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean a() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null) {
                            videoView.blockTouchEvent(true);
                            return false;
                        } else {
                            return ((Boolean) ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
                        }
                    }

                    @Override
                    public boolean b() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null) {
                            videoView.blockTouchEvent(false);
                            return false;
                        } else {
                            return ((Boolean) ipChange.ipc$dispatch("b.()Z",new Object[]{this})).booleanValue();
                        }
                    }

                });
            }

            controller.showController();
            controller.refreshController();
        } else if (controller != null) {
            controller.hideController();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V",new Object[]{this,new Boolean(muted)});
            return;
        }
        // The cache is written before the view is told, so isMuted reflects the value even if the
        // view ignores it.
        this.muted = muted;
        videoView.setMuted(muted);
    }

    @Override
    public boolean isMuted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z",new Object[]{this})).booleanValue();
        }
        return this.muted;
    }

    @Override
    public void setLooping(boolean looping) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Z)V",new Object[]{this,new Boolean(looping)});
            return;
        }
        // live streams don't loop
        if (live) {
            return;
        }
        // Reached only for on-demand video; for live the looping value is dropped.
        videoView.setLooping(looping);
    }

    @Override
    public void setScaleMode(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V",new Object[]{this,mode});
            return;
        }
        // The render view is checked for null; a mode other than "contain" or "cover", including
        // null, leaves the aspect ratio unchanged, and "contain" maps to 0 and "cover" to 1.
        com.taobao.taobaoavsdk.widget.media.a_2 surfaceView = videoView.getRenderView();
        if (surfaceView != null) {
            if ("contain".equals(mode)) {
                surfaceView.setAspectRatio(0);
            } else if ("cover".equals(mode)) {
                surfaceView.setAspectRatio(1);
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V",new Object[]{this,new Float(volume)});
            return;
        }
        // The same volume is applied to both channels.
        videoView.setVolume(volume, volume);
    }

    @Override
    public void seekTo(long msec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V",new Object[]{this,new Long(msec)});
            return;
        }
        // live streams cannot seek
        if (live) {
            return;
        }
        videoView.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()J",new Object[]{this})).longValue();
        }
        // Live returns 0 without asking the view.
        if (live) {
            return 0;
        }
        // Integer division, so a view position of 65432 is reported as 65.
        return videoView.getCurrentPosition() / 1000;
    }

    @Override
    public int getVideoWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()I",new Object[]{this})).intValue();
        }
        return videoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()I",new Object[]{this})).intValue();
        }
        return videoView.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z",new Object[]{this})).booleanValue();
        }
        return videoView.isPlaying();
    }

    @Override
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V",new Object[]{this});
            return;
        }
        videoView.pause();
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V",new Object[]{this});
            return;
        }
        videoView.start();
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V",new Object[]{this});
            return;
        }
        // Only the view is released; the controller and listener fields keep their values.
        videoView.release();
    }

    @Override
    public void setListener(VideoPlayerListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tbliveweexvideo/c$a;)V",new Object[]{this,listener});
            return;
        }
        // Replaces any previous listener; passing null silences all forwarded events.
        this.listener = listener;
    }

    /**
     * Always throws InstantReloadException carrying the requested name and its hash code; name
     * must be non-null, because hashCode is called on it first.
     */
    public static Object ipc$super(AliWeexVideoPlayer player, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tbliveweexvideo/e"));
    }

}
