/*
 * Lists the calls a music list screen answers: loading, empty, content and error states, exposure
 * checks, error retry and scroll-to-bottom callbacks.
 */
package com.taobao.taopai.business.music.list;

import app.media.Callback4;
import app.media.Task2;

public interface MusicListView2 {
    void checkExposure();

    void cancelCheckExposure();

    void showLoading();

    void showEmpty();

    void showContent();

    void setErrorRetryListener(Task2 task);

    void showError();

    void setScrollToBottomListener(Callback4 callback);
}
