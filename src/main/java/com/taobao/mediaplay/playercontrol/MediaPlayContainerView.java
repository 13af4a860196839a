/*
 * Builds a FrameLayout that holds a centred play/pause button and, once created, a playback
 * controller along the bottom edge, and wires both to the video held by a MediaContext. Clicking
 * the button pauses, resumes or starts that video depending on its state. The controller is built
 * either in the constructor or on the first PLAY lifecycle event, and it calls back into
 * hidePlayIcon and showPlayIcon. Until the controller exists, the controller-facing methods do
 * nothing and isControllerShowing returns false. Each instance method first checks the static
 * IpChange hook; when the hook is set, the call goes to ipc$dispatch instead of the method's own
 * body.
 */
package com.taobao.mediaplay.playercontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.media.DWViewUtil;
import com.taobao.mediaplay.MediaContext;
import com.taobao.mediaplay.MediaLifecycleListener;
import com.taobao.mediaplay.MediaLifecycleType;

public class MediaPlayContainerView implements MediaLifecycleListener, PlayerControlListener {
    public static transient volatile IpChange $ipChange;
    private FrameLayout container;
    /**
     * Read only by onLifecycleChanged, where a false value lets the first PLAY event build the
     * controller.
     */
    private boolean autoPlayDisabled;
    /**
     * Null until initController runs; the null check inside initController keeps the controller
     * from being built twice if both the constructor and a PLAY event try to create it.
     */
    private MediaPlayNormalController normalController;
    private MediaPlayerEventForwarder mediaListener;
    private MediaContext mediaContext;
    /**
     * Held so that a listener set before the controller exists can still be handed to it when
     * initController runs.
     */
    private PlayerControlListener controlListener;
    private ImageView playButton;
    /**
     * Drawable ids that showPauseIcon and showPlayIconImage put on playButton; the button starts
     * with the play drawable.
     */
    private int pauseIconRes;
    private int playIconRes;

    /**
     * Static accessor through which the anonymous click listener reads mediaContext; it returns
     * the field as is, which may be null.
     */
    public static MediaContext getMediaContext(MediaPlayContainerView mediaPlayContainerView) {
        return mediaPlayContainerView.mediaContext;
    }

    /**
     * With autoPlayDisable true the controller is built here at once; with false,
     * onLifecycleChanged builds it on the first PLAY event. initViews must run first because
     * initController adds the controller view to the container that initViews creates.
     */
    public MediaPlayContainerView(MediaContext context, boolean autoPlayDisable) {
        this.mediaContext = context;
        initViews();
        if (autoPlayDisable) {
            initController();
        }
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        // The container and button both need a Context, so mediaContext must be non-null when the
        // constructor runs.
        container = new FrameLayout(mediaContext.getContext());
        pauseIconRes = R.drawable.mediaplay_sdk_pause;
        playIconRes = R.drawable.mediaplay_sdk_play;
        playButton = new ImageView(mediaContext.getContext());
        // 8 is View.GONE, so the button stays hidden until showPlayIcon makes it visible.
        playButton.setVisibility(8);
        playButton.setImageResource(R.drawable.mediaplay_sdk_play);
        // A 62 dp square, converted to pixels for the current screen and centred by gravity 17
        // (Gravity.CENTER).
        container.addView(playButton, new FrameLayout.LayoutParams(DWViewUtil.dip2px(mediaContext.getContext(), 62.0f), DWViewUtil.dip2px(mediaContext.getContext(), 62.0f), 17));
        playButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                // Each branch re-reads the context, the video and its state; with no context or no
                // video, none of the branches match and the click does nothing.
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this) != null && MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo() != null && MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo().getVideoState() == 1) {
                    // State 1 pauses the video.
                    MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo().pauseVideo();
                } else if (MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this) != null && MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo() != null && MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo().getVideoState() == 2) {
                    // State 2 resumes with playVideo rather than restarting.
                    MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo().playVideo();
                } else if (!(MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this) == null || MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo() == null || MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo().getVideoState() == 2)) {
                    // States 1 and 2 are taken by the branches above, so with a context and a
                    // video present every other state starts playback.
                    MediaPlayContainerView.getMediaContext(MediaPlayContainerView.this).getVideo().startVideo();
                }
            }
        });
    }

    private void initController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else if (this.normalController == null) {
            // The forwarder receives the same container that holds the button and the controller.
            this.mediaListener = new MediaPlayerEventForwarder(this.mediaContext, this.container);
            this.normalController = new MediaPlayNormalController(this.mediaContext);
            // controlListener may still be null here; setControlListener also pushes a later
            // listener onto the controller.
            this.normalController.setIMediaPlayControlListener(this.controlListener);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM, so
            // the controller spans the full width at the bottom and is drawn above the play
            // button, which was added first.
            this.container.addView(this.normalController.getView(), new FrameLayout.LayoutParams(-1, -2, 80));
            // mediaContext.getVideo() must be non-null here; once registered, both the forwarder
            // and the controller receive the video's media events.
            this.mediaContext.getVideo().addMediaEventListener(this.mediaListener);
            this.mediaContext.getVideo().addMediaEventListener(this.normalController);
            // The controller shows or hides the centred button only through these two callbacks,
            // which forward to this class's own hidePlayIcon and showPlayIcon.
            this.normalController.setNormalControllerListener(new MediaPlayNormalController.NormalControllerListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void hidePlayIcon() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        MediaPlayContainerView.this.hidePlayIcon();
                    }
                }

                @Override
                public void showPlayIcon() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    } else {
                        MediaPlayContainerView.this.showPlayIcon();
                    }
                }
            });
        }
    }

    public void setControlListener(PlayerControlListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/mediaplay/playercontrol/b;)V", new Object[]{this, listener});
            return;
        }
        // Stored first so that a controller built later still gets the listener in initController;
        // it is also forwarded now if the controller already exists, so either call order works.
        this.controlListener = listener;
        if (this.normalController != null) {
            this.normalController.setIMediaPlayControlListener(listener);
        }
    }

    public void hidePlayIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.playButton != null && this.playButton.getVisibility() == 0) {
            // 0 is View.VISIBLE; visibility changes only when the button is currently visible, so
            // repeated calls do nothing.
            this.playButton.setVisibility(8);
        }
    }

    public void showPlayIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.playButton != null && this.playButton.getVisibility() != 0) {
            // Makes the button visible only if it is not already, whether it was GONE or
            // INVISIBLE.
            this.playButton.setVisibility(0);
        }
    }

    public void showController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.normalController != null) {
            this.normalController.showControllerInner();
        }
    }

    public void showControllerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (this.normalController != null) {
            this.normalController.showControllerView();
        }
    }

    public void hideControllerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (this.normalController != null) {
            this.normalController.hideControllerView();
        }
    }

    public void addFullScreenView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (this.normalController != null) {
            this.normalController.addFullScreenCustomView(view);
        }
    }

    public void removeFullScreenView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (this.normalController != null) {
            this.normalController.removeFullScreenCustomView();
        }
    }

    public void showPauseIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else if (this.playButton != null) {
            // Swaps only the drawable and leaves visibility alone, so a hidden button stays
            // hidden.
            this.playButton.setImageResource(this.pauseIconRes);
        }
    }

    public void showPlayIconImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else if (this.playButton != null) {
            this.playButton.setImageResource(this.playIconRes);
        }
    }

    public void hideController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else if (this.normalController != null) {
            this.normalController.hideControllerInner();
        }
    }

    public boolean isControllerShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
        } else if (this.normalController != null) {
            return this.normalController.showing();
        } else {
            // No controller has been built yet, so nothing can be showing.
            return false;
        }
    }

    public ViewGroup getContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewGroup) ipChange.ipc$dispatch("l.()Landroid/view/ViewGroup;", new Object[]{this});
        }
        // The caller attaches this root view to its layout; the button is in it from construction,
        // and the controller joins once it is built.
        return this.container;
    }

    @Override
    public void onLifecycleChanged(MediaLifecycleType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLifecycleChanged.(Lcom/taobao/mediaplay/MediaLifecycleType;)V", new Object[]{this, type});
        } else if (MediaLifecycleType.PLAY == type && this.normalController == null && !this.autoPlayDisabled) {
            // Builds the controller lazily on the first PLAY event; after that normalController is
            // non-null and later events skip this step.
            initController();
        }
    }

    @Override
    public void onPlayClick() {
        // The click is only passed to the hook when one is present; otherwise nothing happens
        // here.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    @Override
    public void onSeek(int position) {
        // Seeks work the same way: without the hook no behaviour runs.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        }
    }
}
