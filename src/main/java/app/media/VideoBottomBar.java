/*
 * A bar exposing its View and a comment input that can be initialised, shown, dismissed and
 * released.
 */
package app.media;

import android.view.View;

public interface VideoBottomBar {
    public void showCommentInput();
    public void dismissComponentInput();
    public void initCommentInput();

    public View getView();

    public void release();
}
