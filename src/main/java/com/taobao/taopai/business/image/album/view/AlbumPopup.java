/*
 * Shows a list of albums in a drop-down popup under an anchor view, filling it from cursors
 * supplied by AlbumLoaderController. show() starts the loader with this object as its callback,
 * which pushes each loaded cursor into the adapter. Dismissing the popup stops the loader and then
 * forwards to the caller's own dismiss listener. Because the window is an AnimationPopupWindow,
 * that listener fires only after the slide-out animation ends, not at the moment dismiss() is
 * called.
 */
package com.taobao.taopai.business.image.album.view;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.adapter.AlbumAdapter;

import app.media.AlbumLoaderController;

/**
 * 相册弹出框
 */

public class AlbumPopup implements AlbumLoaderController.Callback{

    private PopupWindow popupWindow;
    private View contentView;
    private ListView listView;
    private AlbumAdapter adapter;
    private PopupWindow.OnDismissListener dismissListener;
    private AlbumLoaderController presenter;

    public AlbumPopup(final FragmentActivity activity) {

        this.popupWindow = new AnimationPopupWindow(activity);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.taopai_album_popup_window, null);
        this.popupWindow.setContentView(contentView);
        this.listView = (ListView) contentView.findViewById(R.id.list);

        // Created with no cursor, so the list stays empty until onCursorLoaded delivers one.
        this.adapter = new AlbumAdapter(activity, null, false);
        this.listView.setAdapter(adapter);

        this.presenter = new AlbumLoaderController(activity);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000FF));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // Runs on every dismissal of the window, including the ones the window makes itself on an
        // outside touch, so the loader is stopped however the popup closes.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                presenter.stop();
                if (dismissListener != null){
                    dismissListener.onDismiss();
                }
            }
        });

    }
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setHeight(int height){
        this.popupWindow.setHeight(height);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listView.setOnItemClickListener(listener);
    }

    public void show(View anchor) {
        // Loading starts before the window appears; the list fills when onCursorLoaded is called
        // back.
        presenter.start(this);
        this.popupWindow.showAsDropDown(anchor, 0, 0);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        this.adapter.swapCursor(cursor);
    }

    @Override
    public void onReset() {
        // Drops the current cursor so the list empties when the loader resets.
        this.adapter.swapCursor(null);
    }

    public AlbumAdapter getAdapter() {
        return adapter;
    }
}
