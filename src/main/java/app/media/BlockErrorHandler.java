/*
 * Decides whether a playback error should trigger a retry of the same video. A retry happens only
 * when the config enables auto retry and lists the error code, and consecutive errors on one URL
 * are capped by the configured maximum. A successful retry is tracked and logged.
 */
package app.media;

import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.tao.log.TLog;

public class BlockErrorHandler {
    private VideoPlayer player;
    /**
     * Errors seen in a row on lastUrl; reset to 0 when the current URL differs.
     */
    private int blockCount = 0;
    private String lastUrl = "";

    public BlockErrorHandler(VideoPlayer player) {
        this.player = player;
    }

    /**
     * Returns true only when retryPlay accepted the retry; with a limit of 3, errors one to three
     * on the same URL retry at counts 0, 1 and 2, and the fourth reaches 3 and is refused.
     */
    public boolean handleBlockError(int errorType, int errorExtra) {
        if (player != null && PlayerConfig.isErrorAutoRetry()) {
            boolean focusable = PlayerConfig.isInErrorCodeRetry(errorType + "");

            if (!focusable) {
                TLog.loge("iHomeVideo", "blockError false:" + errorType + "," + errorExtra + "," + player.getVideoUrl());
                return false;
            }

            // Consecutive errors on the same video count towards the retry limit
            if (lastUrl != null && lastUrl.equals(player.getVideoUrl())) {
                blockCount++;

            } else {
                blockCount = 0;
            }
            if (blockCount < PlayerConfig.getErrorMaxRetryCount()) {
                if (player.retryPlay(false)) {
                    lastUrl = player.getVideoUrl();
                    boolean mobile = player.getNetworkState().isCellular();
                    UtTracker.trackBlockError(player.getVideoUrl(), player.getTrackInfo(), mobile, errorType + "", errorExtra + "", player.getTrackExtra());
                    TLog.loge("iHomeVideo", "blockError true:" + errorType + "," + errorExtra + "," + player.getVideoUrl());
                    return true;
                }
            }
            TLog.loge("iHomeVideo", "blockError false:" + errorType + "," + errorExtra + "," + player.getVideoUrl());
        }
        return false;
    }
}
