/*
 * Shows a dropdown popup with a list of albums whose rows come from a cursor supplied by
 * CursorLoadController. show() starts the loader with this object as its callback and anchors the
 * popup under the given view. onResult puts each delivered cursor into the adapter, and onReset
 * empties it. Any dismissal, whether from dismiss() or an outside touch, stops the loader and then
 * notifies the optional external listener.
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

import app.core.CursorLoadController;

public class AlbumListPopup implements CursorLoadController.CursorCallback {
    private PopupWindow popupWindow;
    private View contentView;
    private ListView listView;
    private AlbumAdapter adapter;
    private CursorLoadController presenter;
    private PopupWindow.OnDismissListener dismissListener;


    public AlbumListPopup(final FragmentActivity activity) {
        popupWindow = new AnimationPopupWindow(activity);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = LayoutInflater.from(activity).inflate(R.layout.taopai_album_popup_window, null);
        popupWindow.setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.list);
        // The adapter starts without a cursor, so the list stays empty until the first onResult.
        adapter = new AlbumAdapter(activity, null, false);
        listView.setAdapter(adapter);
        presenter = new CursorLoadController(activity);
        // 0x00ff has a zero alpha byte, so this background is invisible; it is set only so the
        // popup has a background for outside-touch dismissal.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ff));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stopping here means every later show() must start loading again.
                presenter.stop();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setHeight(int h) {
        popupWindow.setHeight(h);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View view) {
        // Loading starts before the popup appears, and rows fill in once a cursor arrives.
        presenter.start(this);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onResult(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onReset() {
        // Clearing with null leaves the list empty while no cursor is available.
        adapter.swapCursor(null);
    }

    public AlbumAdapter getAdapter() {
        return adapter;
    }
}
