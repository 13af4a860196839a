/*
 * Switches a feed cell's video to the full-screen video page. It takes the view that the container
 * gives for the cell and looks for its video_view child. Only when that child is a
 * VideoPlayerControl does it call goFullVideoPage; otherwise the click does nothing.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class GoFullVideoClickEvent implements ClickListenerHolder.ClickEventHandler {
    @Override
    public void onClick(@NonNull FeedsContainer containerView, @NonNull View cellView, @NonNull Object[] args, @Nullable BaseCell cell) {
        if (containerView == null || cell == null) {
            return;
        }
        Log.e("DXGoFullVideoClickEvent", " go full ");
        //get view
        FeedsContainer container = containerView;
        // The lookup uses the container's view for the cell, not the clicked cellView passed in.
        View mView = container.createCellView(cell);
        VideoPlayerControl playerControl = null;
        View videoView = mView.findViewById(R.id.video_view);
        // A missing video_view or a different view type leaves the click without effect.
        if (videoView != null && videoView instanceof VideoPlayerControl) {
            playerControl = (VideoPlayerControl) videoView;
            playerControl.goFullVideoPage();
            TLog.loge("DXGoFullVideoClickEvent", "DXGoFullVideoClickEvent go full " + videoView.hashCode());
        }
    }
}
