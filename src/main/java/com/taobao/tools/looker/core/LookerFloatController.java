/*
 * Keeps one floating log window bound to the most recently resumed activity. When a different
 * activity resumes, it rebuilds the content view, RecyclerView and LogAdapter, wraps them in a new
 * FloatViewManager and schedules a delayed show on its handler. Showing the window attaches
 * listener actions for close, copy, clear and settings, and keeps the screen on. Logs arrive as
 * maps keyed by the activity's simple class name, through updateLogs (posted to the handler) or
 * setLogs (run directly). showLogDetail opens a detail panel for a single entry.
 */
package com.taobao.tools.looker.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.tools.looker.SettingActivity;
import com.taobao.tools.looker.float_view.FloatView;
import com.taobao.tools.looker.float_view.FloatViewListener;
import com.taobao.tools.looker.float_view.FloatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.LogAdapter;
import app.core.ScreenUtils2;

public class LookerFloatController {

    private static final LookerFloatController instance = new LookerFloatController();

    public Activity activity;

    public View contentView;
    private LogAdapter logAdapter;
    private RecyclerView recyclerView;
    private View detailView;

    private FloatViewManager floatViewManager;

    /**
     * Created with the looper of the thread that first loads this class, so refreshes and posted
     * log updates run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Passed to FloatViewManager.show each time the window is shown.
     */
    public int displayCount = 10;

    /**
     * Reads the activity field when it runs, not when it is posted, so it shows the window for
     * whichever activity is current at that moment.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showFloatWindow(activity);
        }
    };

    public static LookerFloatController getInstance() {
        return instance;
    }

    private LookerFloatController() {

    }

    public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * When the same activity resumes again, the existing views and adapter are kept and only the
     * log line below runs. On a switch, detailView is cleared so the next detail panel is inflated
     * with the new activity.
     */
    public void onActivityResumed(Activity activity) {
        if (!activity.equals(this.activity)) {
            resetFloatWindow();
            this.activity = activity;
            detailView = null;
            contentView = activity.getLayoutInflater().inflate(R.layout.looker_float_view_content_layout, null);
            recyclerView = ((RecyclerView) contentView.findViewById(R.id.tv_log_browser));
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(new ColorDrawable(0xff000000));
            recyclerView.addItemDecoration(decoration);
            logAdapter = new LogAdapter(activity);
            recyclerView.setAdapter(logAdapter);
            floatViewManager = new FloatViewManager(contentView);
            // The first show is deferred rather than done during onResume.
            scheduleRefresh();
        }
        Log.e("looker", "onresume:" + activity.getIntent().getDataString());
    }

    /**
     * Removes any pending refresh before posting a new one, so calls made within the 150 ms window
     * result in a single show. Does nothing until an activity has resumed.
     */
    public void scheduleRefresh() {
        if (handler == null) return;
        if (this.activity == null) return;
        if (!isEnabled()) return;
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 150);
    }

    public boolean isEnabled() {
        return true;
    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void showFloatWindow(Activity activity) {
        if (!activity.equals(this.activity)) {
            resetFloatWindow();
            this.activity = activity;
        }

        // Hiding first means a repeated show replaces the window instead of adding a second one.
        hideFloatWindow();
        floatViewManager.show(this.activity, displayCount);
        bindFloatViewListener();
    }

    public void hideFloatWindow() {
        // Cancels a pending delayed show so a window that was just hidden is not opened again by
        // it.
        if (this.activity != null) handler.removeCallbacks(refreshRunnable);
        if (floatViewManager != null) {
            floatViewManager.hide();
        }
    }

    /**
     * Binds the listener only when the manager has a float view. Closing clears the keep-screen-on
     * flag, hides the window and stops LookerCore, which removes the lifecycle callbacks, so the
     * window does not return on later resumes.
     */
    private void bindFloatViewListener() {
        FloatView floatView = floatViewManager.getFloatView();
        if (floatView != null) {
            keepScreenOn();
            floatView.setFloatViewListener(new FloatViewListener() {
                @Override
                public void onClose() {
                    clearKeepScreenOn();
                    hideFloatWindow();
                    LookerCore.getInstance().stop();
                }

                @Override
                public void onClick() {
                    onFloatWindowClicked();
                }

                @Override
                public void onCopy() {
                    // Copy and clear act on the log list stored under the current activity's
                    // simple class name.
                    LogPrinter.getInstance().copyActivityLogs(activity, activity.getClass().getSimpleName());
                }

                @Override
                public void onShare() {
                    Toast.makeText(activity, "onShare", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onClear() {
                    LogPrinter.getInstance().removeActivityLogs(activity, activity.getClass().getSimpleName());
                }

                @Override
                public void onSettings() {
                    Intent intent = new Intent();
                    intent.setClass(activity, SettingActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    private void keepScreenOn() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearKeepScreenOn() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onFloatWindowClicked() {
        Toast.makeText(activity, "FloatWindow clicked", Toast.LENGTH_LONG).show();
    }

    private void resetFloatWindow() {
        if (displayCount != 12) hideFloatWindow();
    }

    /**
     * Runs on the handler's thread and reads activity when it runs. If the map has no entry for
     * that activity, the adapter keeps its current contents, whereas setLogs clears it.
     */
    public void updateLogs(final HashMap<String, List<LogBean>> logs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                List<LogBean> logBeans = logs.get(activity.getClass().getSimpleName());
                if (logBeans != null) {
                    logAdapter.setLogs(logBeans);
                    // Scrolls toward the end of the list after each update.
                    recyclerView.smoothScrollToPosition(logBeans.size());
                }
            }
        });
    }

    /**
     * The detail view and its close listener are created once per resumed activity. The copy and
     * share listeners are set again on every call so they capture the log being shown. The panel
     * fills the parent with 20 dp margins at the sides and 50 dp margins at the top and bottom.
     */
    public void showLogDetail(final LogBean log) {
        if (detailView == null) {
            detailView = LayoutInflater.from(activity).inflate(R.layout.looker_float_view_detail_layout, null);
            detailView.findViewById(R.id.iv_close_window).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    floatViewManager.closeDetail(detailView);
                }
            });
        }
        detailView.findViewById(R.id.iv_copy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogPrinter.getInstance().copyLog(v.getContext(), log);
            }
        });
        detailView.findViewById(R.id.iv_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView tv = ((TextView) detailView.findViewById(R.id.tv_log_browser));
        tv.setText(log.toString());

        //FloatViewManager layout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = ScreenUtils2.dpToPx(activity, 20f);
        layoutParams.rightMargin = ScreenUtils2.dpToPx(activity, 20f);
        layoutParams.topMargin = ScreenUtils2.dpToPx(activity, 50f);
        layoutParams.bottomMargin = ScreenUtils2.dpToPx(activity, 50f);
        floatViewManager.showDetail(detailView, layoutParams);
    }

    /**
     * Runs on the caller's thread and needs a resumed activity, since it reads activity and
     * logAdapter directly. If the map has no entry, an empty list is used, so the adapter is
     * cleared.
     */
    public void setLogs(HashMap<String, List<LogBean>> logs) {
        List<LogBean> logBeans = logs.get(this.activity.getClass().getSimpleName());
        if (logBeans == null) logBeans = new ArrayList<>();
        logAdapter.setLogs(logBeans);
    }
}
