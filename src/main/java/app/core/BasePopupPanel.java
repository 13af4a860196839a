/*
 * Base for full-screen bottom popups holding a value of type T. The constructor builds a focusable
 * PopupWindow around the subclass's container view. show stores the data, lets fillData render it,
 * then displays the window. onPanelConfirm hands that same stored object to the registered
 * listener.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupPanel<T> implements PopupPanelContract<T> {
    public Context mContext;
    public PopupWindow popupWindow;
    private View vContainer;

    public T mData;

    public OnPanelConfirmListener mOnPanelConfirmListener;


    public BasePopupPanel(Context context) {
        mContext = context;
        // getContainer runs inside the base constructor, before any subclass constructor body, so
        // subclass fields assigned there are still unset when it builds the view.
        vContainer = getContainer();

        popupWindow = new PopupWindow(vContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract View getContainer();

    public void show(T data) {
        mData = data;

        fillData(data);

        popupWindow.showAtLocation(vContainer, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public abstract void setTitle(String title);

    public void onPanelConfirm() {
        if (mOnPanelConfirmListener != null) {
            mOnPanelConfirmListener.onConfirm(mData);
        }
    }

    public void setOnPanelConfirmListener(OnPanelConfirmListener onPanelConfirmListener) {
        this.mOnPanelConfirmListener = onPanelConfirmListener;
    }


    public interface OnPanelConfirmListener<T> {
        void onConfirm(T data);
    }

}
