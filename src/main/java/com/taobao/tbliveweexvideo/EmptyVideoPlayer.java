/*
 * Implements VideoPlayer as a player that does nothing: the constructor ignores its context,
 * setters and control calls keep no state and have no effect, and queries return fixed defaults of
 * false, 0 or a null view. As in AliWeexVideoPlayer, each overridden method first reads the static
 * $ipChange and, when it is set, passes the same signature string as the matching
 * AliWeexVideoPlayer method to ipc$dispatch. Void methods then fall through to their empty local
 * body, while methods that return a value return the dispatched result instead of the default.
 */
package com.taobao.tbliveweexvideo;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class EmptyVideoPlayer extends VideoPlayer {
    /**
     * The context is not stored and no view is created, so there is nothing for release to free.
     */
    public EmptyVideoPlayer(Context context) {
    }

    /**
     * Static, so one value redirects the calls of every EmptyVideoPlayer instance.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException with the name and its hash code; a null name fails
     * earlier, on the first hashCode call.
     */
    public static Object ipc$super(EmptyVideoPlayer player, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tbliveweexvideo/d"));
    }

    /**
     * The listener is discarded, so callers receive no events from this player.
     */
    @Override
    public void setListener(VideoPlayerListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tbliveweexvideo/c$a;)V",new Object[]{this,listener});
        }
    }

    /**
     * The path is ignored, so a later start() still plays nothing.
     */
    @Override
    public void setVideoPath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,url});
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(autoPlay)});
        }
    }

    @Override
    public void setControllerShown(boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V",new Object[]{this,new Boolean(shown)});
        }
    }

    @Override
    public void setScaleMode(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V",new Object[]{this,mode});
        }
    }

    @Override
    public void setMuted(boolean muted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V",new Object[]{this,new Boolean(muted)});
        }
    }

    /**
     * Locally this is always false, even after setMuted(true), since no state is kept.
     */
    @Override
    public boolean isMuted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z",new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Z)V",new Object[]{this,new Boolean(looping)});
        }
    }

    @Override
    public void setVolume(float volume) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V",new Object[]{this,new Float(volume)});
        }
    }

    @Override
    public void seekTo(long msec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V",new Object[]{this,new Long(msec)});
        }
    }

    @Override
    public long getCurrentPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()J",new Object[]{this})).longValue();
        }
        // Position, width and height all report 0 on the local path.
        return 0;
    }

    @Override
    public int getVideoWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()I",new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()I",new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z",new Object[]{this})).booleanValue();
        }
        // Locally never playing, whatever start or pause calls came before.
        return false;
    }

    @Override
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V",new Object[]{this});
        }
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V",new Object[]{this});
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V",new Object[]{this});
        }
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;",new Object[]{this});
        }
        // Callers get null here and so have no view to attach to a layout.
        return null;
    }
}
