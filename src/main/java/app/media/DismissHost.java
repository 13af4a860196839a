/*
 * Calls a page answers for DismissController and its peers: the context and activity, starting and
 * resetting the dismiss layout, the pulling flag, touch interception, and access to the current
 * and first full video views, cells and posts, which can be reloaded, updated or deleted.
 */
package app.media;

import android.app.Activity;
import android.content.Context;

import com.taobao.homeai.view.video.FullVideoView;
import com.tmall.wireless.tangram3.structure.BaseCell;

public interface DismissHost {
    Context getContext();

    Activity getActivity();

    void startDismissLayout();
    void resetDismissLayout();

    boolean isPulling();
    void setPulling(boolean pulling);

    boolean onShouldInterceptTouchEvent();

    void appendData();
    void resumePlay();

    void setTitle(String title);
    void dismissCommentInput();

    boolean getOpenShowComment();

    BaseCell getCurrentCell();

    FullVideoView getFirstFullVideoView();

    FullVideoView getCurrentVideoView();

    void onDeleteItem(String postId);

    void updateCell(final BaseCell cell);

    void setCurrentVideoView(FullVideoView view);

    void updateFirstFullVideoView(FullVideoView view);

    BaseCell getCellByPost(String postId);

    void reloadPost(String postId);

    void refresh();
}
