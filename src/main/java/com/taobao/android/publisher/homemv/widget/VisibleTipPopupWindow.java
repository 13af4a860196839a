/*
 * A popup tip shown just above an anchor view. It is dismissed by tapping it, by touching outside
 * it, by onDestroy, or after an optional timeout. show places it and schedules a main-thread
 * dismissal task, which onDestroy cancels.
 */
package com.taobao.android.publisher.homemv.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taobao.homeai.R;

import app.media.DensityUtil3;

public class VisibleTipPopupWindow extends PopupWindow {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    public VisibleTipPopupWindow(Context context) {
        super(context);

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.home_mv_layout_visible_tip_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A transparent background, set along with outside-touchable, lets touches outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisibleTipPopupWindow.this.dismiss();
            }
        });
    }

    public void show(View anchor, long duration) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int x = location[0];
        // Places the tip above the anchor: the anchor's top, minus the tip height dimension, minus
        // a gap that dip2px gives for 15. An anchor top of 800, a height of 120 and a gap of 45
        // give y = 635.
        int y = location[1] - mContext.getResources().getDimensionPixelSize(R.dimen.visible_tip_height) - DensityUtil3.dip2px(mContext, 15.0F);
        // Cancels a timeout left by an earlier show so the new showing is not cut short.
        mHandler.removeCallbacks(mDismissTask);
        showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        // A duration of zero or less leaves the tip up until it is tapped or dismissed some other
        // way.
        if (duration > 0) {
            mHandler.postDelayed(mDismissTask, duration);
        }
    }

    private Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public void onDestroy() {
        mHandler.removeCallbacks(mDismissTask);
        dismiss();
    }
}
