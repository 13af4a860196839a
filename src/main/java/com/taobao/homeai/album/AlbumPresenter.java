package com.taobao.homeai.album;

import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

/**
 * The album page's presenter, written from its one caller (AlbumHeaderFragment): the page loads its
 * header and feeds itself, so the presenter only holds the page's view.
 */
public class AlbumPresenter extends BasePresenter2<AlbumPresenter.Ui> {

    /** What the album page shows: its header, and the error view over it. */
    public interface Ui extends BaseView2 {
        void fillHeadArea();

        void showErrorView();

        void hideErrorView();
    }
}
