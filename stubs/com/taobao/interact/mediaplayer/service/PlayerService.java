// the interact SDK's sound player service (com.taobao.interact.mediaplayer.service.PlayerService, in no file): the calls its caller makes on it.
package com.taobao.interact.mediaplayer.service;

import android.os.RemoteException;

public interface PlayerService {

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setLooping(boolean looping) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void stop() throws RemoteException;

    void release() throws RemoteException;
}
