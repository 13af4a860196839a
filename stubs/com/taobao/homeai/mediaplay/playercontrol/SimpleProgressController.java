// Stand-in for com.taobao.homeai.mediaplay.playercontrol.SimpleProgressController, a class that the first commit uses and holds in no file of its package, written from its callers: The thin progress line under a playing video: it follows the play position, and gives way to the full controller while the user's finger is on the strip.
package com.taobao.homeai.mediaplay.playercontrol;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The thin progress line under a playing video: it follows the play position, and gives way to
 * the full controller while the user's finger is on the strip.
 */
public class SimpleProgressController implements TouchStateListener {

    private final ProgressBar progressBar;
    private int duration;

    public SimpleProgressController(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public View getView() {
        return progressBar;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        progressBar.setMax(Math.max(duration, 0));
    }

    /** The play position in ms. */
    public void updateProgress(int position) {
        progressBar.setProgress(position);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }

    public void reset() {
        progressBar.setProgress(0);
    }

    @Override
    public void onTouchStart() {
        hide();
    }

    @Override
    public void onTouchEnd() {
        show();
    }

    @Override
    public void resetProgress() {
        reset();
    }

    @Override
    public boolean isShowing() {
        return progressBar.getVisibility() == View.VISIBLE;
    }
}
