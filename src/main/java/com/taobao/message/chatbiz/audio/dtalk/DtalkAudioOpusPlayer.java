/*
 * Plays chat voice messages through OpusManager's audio magician and reports the end of playback
 * to a MediaPlayer.OnCompletionListener. play records the path. For a path that does not end in
 * .ogg it fires completion at once. Otherwise it posts the play request to the UI handler, whose
 * listener turns stopped, completed and error callbacks into completion events. stop and pause
 * both post a stop for the last path given to play, so they act on the most recently requested
 * file.
 */
package com.taobao.message.chatbiz.audio.dtalk;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.alibaba.doraemon.audiobiz.audio.OnPlayListener;
import com.alibaba.doraemon.audiobiz.audio.OpusManager;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.audio.ChattingPlayer;

public class DtalkAudioOpusPlayer implements ChattingPlayer {

    final private static String TAG = "DtalkAudioOpusPlayer";
    /**
     * Empty until the first play; stop and pause do nothing while it is empty or null.
     */
    private String filePath = "";

    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    /**
     * Initializes the shared OpusManager singleton with the context before any playback call uses
     * its audio magician.
     */
    public DtalkAudioOpusPlayer(Context context) {
        OpusManager.getInstance().init(context);
    }


    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void play(String filePath) {
        // The stream type -1 is passed through, but the two-argument play never reads streamType.
        play(filePath, -1);
    }

    @Override
    public void play(final String filePath, int streamType) {
        // Stored before the null check, so a null path also makes later stop and pause calls
        // return early.
        this.filePath = filePath;
        if (filePath == null) {
            return;
        }

        /**
         *  if the file isn't an .ogg file,
         *  produce a completion event
         */
        if (!filePath.endsWith(".ogg")) {
            if (mOnCompletionListener != null) {
                // A throwaway MediaPlayer exists only to satisfy the listener signature and is
                // released right after the callback.
                MediaPlayer mp = new MediaPlayer();
                mOnCompletionListener.onCompletion(mp);
                mp.release();
            }
            return;
        }

        // Posted to the UI handler, so playback begins asynchronously after play has returned.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                OpusManager.getInstance().getAudioMagician().play(filePath, new OnPlayListener() {
                    @Override
                    public void onPlayStateListener(String s, int i) {
                        LocalLog.d(TAG, "onPlayStateListener: path:" + s + ",state:" + playState2String(i));
                        // 6 = completed, 2 = stopped
                        if (mOnCompletionListener != null && (i == 6 || i == 2)) {
                            MediaPlayer mp = new MediaPlayer();
                            mOnCompletionListener.onCompletion(mp);
                            mp.release();
                        }
                    }

                    @Override
                    public void onProgressListener(String s, int i, int i1) {
                        LocalLog.d(TAG, "onProgressListener: path:" + s + ",pos:" + i + ",duration:" + i1);
                    }

                    @Override
                    public void onPlayErrorListener(String s, int i, String s1) {
                        LocalLog.e(TAG, "onPlayErrorListener, path:"+s+",errorCode:"+i+",errorMsg:"+s1);
                        // Errors are also reported as completion, so callers get the same end
                        // event whether playback finished or failed.
                        if (mOnCompletionListener != null) {
                            MediaPlayer mp = new MediaPlayer();
                            mOnCompletionListener.onCompletion(mp);
                            mp.release();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void stop() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                OpusManager.getInstance().getAudioMagician().stop(filePath);
            }
        });
    }

    @Override
    public void pause() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Pause is carried out as a stop of the same path.
        stop();
    }

    @Override
    public boolean isPlaying() {
       // Queries the singleton's audio magician with no path, so the answer is not tied to this
       // player's filePath.
       return OpusManager.getInstance().getAudioMagician().isPlaying();
    }


    /**
     * Maps state codes to log labels: 1 start, 2 stopped, 3 pause, 5 resume, 6 complete; any other
     * value, including 4, logs as unknown.
     */
    private String playState2String(int state) {
        return  state == 1 ?"start":
                state == 2 ?"stopped":
                state == 3 ?"pause":
                state == 5 ?"resume":
                state == 6 ?"complete":"unknown";
    }
}
