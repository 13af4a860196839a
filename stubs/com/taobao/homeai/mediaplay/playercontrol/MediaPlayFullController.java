// Stand-in for com.taobao.homeai.mediaplay.playercontrol.MediaPlayFullController, a class that the first commit uses and holds in no file of its package, written from its callers: A video's full controller: the seek bar shown while the user drags along the video.
package com.taobao.homeai.mediaplay.playercontrol;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

/**
 * A video's full controller: the seek bar shown while the user drags along the video. A drag
 * moves the position by its share of the bar's width; the listener hears the seek's start, each
 * step and its end (positions in ms), and the video seeks to where it ended.
 */
public class MediaPlayFullController implements SeekBar.OnSeekBarChangeListener {

    public interface ProgressSeekListener {
        void onSeekStart(int progress);

        void onSeekEnd(int progress);

        void onSeekProgress(int progress, int currentMilleSec);
    }

    public interface SeekTarget {
        void seekTo(int position);
    }

    private final SeekBar seekBar;
    private final SeekTarget target;
    private ProgressSeekListener seekListener;

    public MediaPlayFullController(Context context, SeekTarget target) {
        this.target = target;
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public View getView() {
        return seekBar;
    }

    public void setIProgressSeekListener(ProgressSeekListener listener) {
        this.seekListener = listener;
    }

    /** The video's length and where it is now, in ms. */
    public void setProgress(int position, int duration) {
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void resetUI() {
        seekBar.setProgress(0);
    }

    public void showControllerView() {
        seekBar.setVisibility(View.VISIBLE);
    }

    public void hideControllerView() {
        seekBar.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return seekBar.getVisibility() == View.VISIBLE;
    }

    /** A scroll's step (distanceX as a gesture gives it: positive to the left) moves the position. */
    public void moveInstance(float distanceX) {
        int width = seekBar.getWidth() > 0 ? seekBar.getWidth() : seekBar.getResources().getDisplayMetrics().widthPixels;
        int step = (int) (-distanceX * seekBar.getMax() / width);
        seekBar.setProgress(Math.max(0, Math.min(seekBar.getMax(), seekBar.getProgress() + step)));
        if (seekListener != null) {
            seekListener.onSeekProgress(seekBar.getProgress(), seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser && seekListener != null) {
            seekListener.onSeekProgress(progress, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (seekListener != null) {
            seekListener.onSeekStart(seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (target != null) {
            target.seekTo(seekBar.getProgress());
        }
        if (seekListener != null) {
            seekListener.onSeekEnd(seekBar.getProgress());
        }
    }

    /** The play position as the player reports it: ms played and the length in seconds. */
    public void onMediaProgressChanged(int timeMs, int playedPercent, int totalTimeS) {
        setProgress(timeMs, totalTimeS * 1000);
    }

    /** Lets go of the seek listener; the bar hears no more drags. */
    public void destroy() {
        seekListener = null;
        seekBar.setOnSeekBarChangeListener(null);
    }
}
