/*
 * Measures how long each feed cell stays on screen and reports that time as a custom tracking
 * event once it reaches a minimum. Start times are stored on each cell's view under the
 * TAG_EXPOSURE_START tag. onUnbind and setExposeEnabled(true) write the current time there.
 * onDisappear and setExposeEnabled(false) read it, report the elapsed time through trackExposure
 * and clear the tag so the same span is not reported twice. expose must set the container before
 * it switches exposure on, since setExposeEnabled walks that container's visible cells, and the
 * report itself runs on the AsyncTask thread pool.
 */
package com.taobao.android.cmykit;

import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CellListener;
import app.media.FeedsContainer;

public class ExposureTracker extends CellListener {
    /**
     * Spans shorter than this many milliseconds are dropped; the constructor replaces the 500
     * default with the minSpenTime integer resource.
     */
    private int minExposureMillis = 500;

    public ExposureTracker() {
        minExposureMillis = ResourceConfig.getIntRes(R.integer.minSpenTime);
    }

    @Override
    public void onDisappear(BaseCell cell, View view) {
        // The tag holds a Long only if a start was stamped since the last report. For example,
        // start 10000 and now 10800 give 800 ms, which passes the 500 ms default.
        Object object = view.getTag(R.id.TAG_EXPOSURE_START);
        if (object != null) {
            if (object instanceof Long) {
                trackExposure(System.currentTimeMillis() - ((Long) object), cell.l, cell.f);
            }
            // Cleared even when the tag is not a Long, so a later disappear cannot report from the
            // same start.
            view.setTag(R.id.TAG_EXPOSURE_START, null);
        }
    }

    @Override
    public void onUnbind(BaseCell cell, View view) {
        super.onUnbind(cell, view);
        // The stamp written here is the start that the next onDisappear or setExposeEnabled(false)
        // measures from.
        view.setTag(R.id.TAG_EXPOSURE_START, System.currentTimeMillis());
    }

    /**
     * Returns early for spans under minExposureMillis. Otherwise it sends a custom event named by
     * exposureParam's "pageName" and "arg1", carrying args plus spendTime and localIndex.
     * exposureJson must contain exposureParam.args, because the string built before the threshold
     * check reads it.
     */
    private void trackExposure(final long spendTime, final JSONObject exposureJson, final int localIndex) {
        String exposureLog = "doExposureTrack: " + spendTime + " , utIndex is :  " + exposureJson.getJSONObject("exposureParam").getJSONObject("args").getString("utIndex");
        if (spendTime < minExposureMillis) {
            return;
        }
        new AsyncTask<String, Void, Void>() {

            @Override
            protected Void doInBackground(String... strings) {
                JSONObject exposureParam = exposureJson.getJSONObject("exposureParam");
                Map<String, String> map = new HashMap<>();
                // The args are copied into a new map, so adding spendTime and localIndex leaves
                // the cell's JSON unchanged.
                map.putAll(exposureParam.getObject("args", Map.class));
                map.put("spendTime", String.valueOf(spendTime));
                map.put("localIndex", String.valueOf(localIndex));
                TrackingUtils.trackCustomEvent(exposureParam.getString("pageName"), exposureParam.getString("arg1"), map);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }


    /**
     * Starts the exposure of the cells the given feed shows now (their start time is kept, as when
     * exposure is switched on).
     */
    public void expose(FeedsContainer container) {
        if (container == null) {
            return;
        }
        setService(container);
        // Runs only after setService, so that setExposeEnabled finds the container and stamps the
        // cells already visible.
        setExposeEnabled(true);
    }

    @Override
    public void setExposeEnabled(boolean isOn) {
        FeedsContainer feedsContainer = getService();
        if (feedsContainer != null) {
            int first = feedsContainer.getFirstVisiblePosition();
            int last = feedsContainer.getLastVisiblePosition();
            List<BaseCell> cells = feedsContainer.getCells();

            // 开启时记录可见项的曝光开始时间，关闭时上报其曝光时长
            for (int i = Math.max(first, 0); i <= last; i++) {
                BaseCell cell = cells.get(i);
                View root = feedsContainer.createCellView(cell);
                if (isOn) {
                    // Overwrites any earlier stamp, so switching exposure on twice restarts the
                    // measurement.
                    root.setTag(R.id.TAG_EXPOSURE_START, System.currentTimeMillis());
                } else {
                    Object object = root.getTag(R.id.TAG_EXPOSURE_START);
                    if (object == null) {
                        // Cells that were never stamped have nothing to report.
                        continue;
                    }
                    if (object instanceof Long) {
                        trackExposure(System.currentTimeMillis() - (Long) object, cell.l, cell.f);
                    }
                    root.setTag(R.id.TAG_EXPOSURE_START, null);
                }
            }
        }
    }
}
