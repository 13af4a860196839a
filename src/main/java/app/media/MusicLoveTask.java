/*
 * Holds a music-love listener and, when run, reports success to it through
 * MaterialRequestManager.onLoveMusicSuccess.
 */
package app.media;

import com.taobao.taopai.material.request.musiclove.MusicLoveListener;

public class MusicLoveTask implements DisposeAction {

    private final MusicLoveListener listener;

    public MusicLoveTask(MusicLoveListener listener){
        this.listener = listener;
    }

    @Override
    public void run() throws Exception {
        MaterialRequestManager.onLoveMusicSuccess(this.listener);
    }

}
