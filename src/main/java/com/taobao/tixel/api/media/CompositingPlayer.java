/*
 * Declares the abstract contract for a player that composites a Project onto a SurfaceHolder,
 * built on MediaPlayer2 and Closeable. A caller supplies the project, optionally with a specific
 * VideoTrack, plus an output surface and a loop flag. It then drives playback with play and pause,
 * reads position and duration in milliseconds, and forwards the host page's start, resume, pause
 * and stop events. notifyContentChanged takes a Composition0.Content mask naming what changed, and
 * close ends the player.
 */
package com.taobao.tixel.api.media;

import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.Closeable;

import app.media.Extension;

public abstract class CompositingPlayer extends MediaPlayer2 implements Closeable {
    public static transient volatile IpChange $ipChange;

    public static final int TRACK_PRIMARY = 0;
    public static final int TRACK_AUDIO = 1;

    /**
     * Always throws InstantReloadException, whose message holds the requested string, its hash
     * code and this class path; no string is handled here.
     */
    public static Object ipc$super(CompositingPlayer player, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tixel/api/media/CompositingPlayer"));
    }

    public abstract void setProject(@NonNull Project project);

    public abstract void setProject(@NonNull Project project, @NonNull VideoTrack videoTrack);

    public abstract void setLoop(boolean loop);

    public abstract void setShardMask(int shardMask);

    public abstract int getShardMask();

    public abstract void setOutputSurface(SurfaceHolder holder);

    public abstract void setOutputSurface(SurfaceHolder holder, int playDirection);

    public abstract <T extends Extension> T getExtension(@NonNull Class<T> type);

    public abstract int getCurrentTimeMillis(int trackIndex);

    public abstract int getCurrentTimeMillis();

    public abstract int getDurationMillis();

    public abstract void notifyContentChanged(@Composition0.Content int contentMask);

    public abstract void play();

    public abstract void pause();

    @Override
    public abstract void close();

    public abstract void onPageStart();

    public abstract void onPageResume();

    public abstract void onPagePause();

    public abstract void onPageStop();
}
