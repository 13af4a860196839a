package com.alibaba.mobileim.filetransfer;

/**
 * A page's view, handed the presenter that drives it.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
