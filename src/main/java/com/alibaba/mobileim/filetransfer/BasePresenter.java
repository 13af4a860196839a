package com.alibaba.mobileim.filetransfer;

/**
 * A page's presenter: started when its page shows, stopped when it leaves.
 */
public interface BasePresenter {
    void start();

    void stop();
}
