/*
 * Shows an album list as a full-width drop-down popup whose ListView is fed by cursors from an
 * AlbumLoaderHelper. Each time show is called the popup subscribes itself as the loader callback,
 * and the loader's results are swapped into the AlbumAdapter. Dismissing the popup releases the
 * loader and then forwards to the caller's dismiss listener. Callers set the height and the row
 * click handling, and can reach the adapter to read the clicked album.
 */
package com.taobao.android.pissarro.album.view;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.taobao.android.pissarro.album.adapter.AlbumAdapter;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.view.AnimationPopupWindow;

import app.media.AlbumLoaderHelper;

/**
 * 相册选择弹框
 */
public class AlbumPopup implements AlbumLoaderHelper.AlbumCallback{

    private AlbumLoaderHelper loader;
    private PopupWindow popupWindow;
    private ListView listView;
    private OnDismissListener dismissListener;
    private AlbumAdapter adapter;
    private View contentView;

    public AlbumPopup(FragmentActivity activity) {
        popupWindow = new AnimationPopupWindow(activity);
        // 宽度铺满
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with a null parent, so the layout root's own layout params are dropped and the
        // popup's width and height decide its size.
        contentView = LayoutInflater.from(activity).inflate(R.layout.pissarro_album_popup_window,
                null);
        popupWindow.setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.list);
        // Starts with no cursor; rows appear only after onLoadFinished swaps one in.
        adapter = new AlbumAdapter(activity, null,false);
        listView.setAdapter(adapter);

        loader = new AlbumLoaderHelper(activity);

        popupWindow.setBackgroundDrawable(new ColorDrawable(255));
        popupWindow.setOutsideTouchable(true);
        //设置为true响应硬件事件
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消订阅
                loader.release();
                // The loader is released before the caller is told, so loading stops even when no
                // listener was set.
                if(dismissListener != null){
                    dismissListener.onDismiss();
                }

            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener){

        dismissListener = listener;
    }

    public void setHeight(int height){
        popupWindow.setHeight(height);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        listView.setOnItemClickListener(listener);
    }

    public void show(View root){
        //订阅
        loader.setCallback(this);
        popupWindow.showAsDropDown(root, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }


    @Override
    public void onLoadFinished(Cursor cursor) {
        // The adapter switches to the loader's album cursor and the list redraws from it.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset() {
        // Drops the adapter's cursor when the loader resets, which leaves the list empty.
        adapter.swapCursor(null);
    }

    public AlbumAdapter getAdapter() {
        return adapter;
    }
}
