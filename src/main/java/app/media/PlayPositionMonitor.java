/*
 * Detects playback whose position has stopped moving and pauses the player, then resumes it once
 * the position moves again. onProgress feeds each position to verifyPosition, which keeps the last
 * position and a repeat count. While the position repeats, message 4000 is rescheduled 2000 ms
 * ahead, and when it fires the same check pauses at once. pauseVideo and resumeVideo share the
 * paused flag, so the controller sees a call only on a change of state.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.IVideoPlay;

/**
 * 监视videoview相同的position
 */
public class PlayPositionMonitor {

    public static transient volatile IpChange $ipChange;
    /**
     * Message 4000 carries the boxed position from scheduleCheck, which is unboxed here; any other
     * what value is ignored.
     */
    private Handler handler = new Handler() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 4000:
                    verifyPosition((int) msg.obj, true);
                    break;
            }
        }
    };

    /**
     * -1 means no position has been recorded yet, so the next check only stores its argument.
     */
    private int currentPosition = -1;
    private IVideoPlay videoPlay;
    private boolean paused = false;
    private int checkCount = 0;

    /**
     * position 未变化时累计检查次数，超过次数或由延时检查触发时暂停
     */
    private boolean verifyPosition(int position, boolean fromHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(IZ)Z", new Object[]{this, position, fromHandler});
        }

        // Without a player there is nothing to pause, so the state goes back to -1 and 0 and the
        // call reports no repeat.
        if (videoPlay == null) {
            resumeVideo();
            currentPosition = -1;
            checkCount = 0;
            return false;
        }
        if (currentPosition < 0) {
            currentPosition = position;
            return false;
        } else {
            if (currentPosition != position) {
                resumeVideo();
                handler.removeMessages(4000);
                checkCount = 0;
                currentPosition = position;
                return false;
            } else {
                // Returns true whenever the position repeated. From onProgress, take eight reports
                // of 5000 in a row: the first is recorded, the second through seventh raise
                // checkCount from 0 to 6, and the eighth pauses. A call from the handler pauses on
                // its first repeat.
                if (checkCount <= 5 && !fromHandler) {
                    checkCount++;
                } else {
                    pauseVideo();
                }
                String log = "check checkCount " + checkCount + ",mCurrentPosition " + currentPosition + "," + fromHandler;
                return true;
            }
        }
    }

    private void scheduleCheck(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, position});
            return;
        }

        handler.removeMessages(4000);
        // Removing first keeps at most one check pending, pushed 2000 ms past the latest repeat.
        handler.sendMessageDelayed(Message.obtain(handler, 4000, position), 2000);
    }

    private void pauseVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if ((videoPlay != null && videoPlay.getVideoController() != null) && !this.paused) {
            this.videoPlay.getVideoController().pause();
        }
        this.paused = true;
    }

    private void resumeVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if ((videoPlay != null && videoPlay.getVideoController() != null) && this.paused) {
            this.videoPlay.getVideoController().resume();
        }
        this.paused = false;
    }

    public PlayPositionMonitor(IVideoPlay player) {
        this.videoPlay = player;
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Records 0 rather than -1 and schedules a check for 0. Unless a report with a different
        // position arrives within 2000 ms, the handler finds 0 unchanged and pauses.
        this.currentPosition = 0;
        this.checkCount = 0;

        resumeVideo();
        scheduleCheck(0);
    }

    public void onProgress(int position, int bufferPosition, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(III)V", new Object[]{this, position, bufferPosition, duration});
            return;
        }

        // This local true means the position repeated, not that playback is paused. It keeps the
        // delayed check alive, and any change cancels it.
        boolean paused = this.verifyPosition(position, false);
        if (paused) {
            scheduleCheck(position);
        } else {
            handler.removeMessages(4000);
        }
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Cancels the check and resumes before clearing, so stopping does not leave the player
        // paused by this monitor.
        handler.removeMessages(4000);
        resumeVideo();
        currentPosition = -1;
        checkCount = 0;
    }
}
