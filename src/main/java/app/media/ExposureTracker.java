/*
 * Turns cell exposures and clicks into tracking events. onExpose computes a 1-based position for
 * the cell, skips cells where a(exposeKey) is already non-null, and otherwise passes the cell JSON
 * to trackExpose. trackExpose builds a TrackInfo through the parser config and logs it via
 * Liquid's log adapter, or queues it while exposure is disabled. setExposeEnabled(true) replays
 * that queue in order. Clicks go to the LiquidErrorListener instead of the log adapter.
 */
package app.media;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExposureTracker extends CellListener {

    private ContainerParser.ParserConfig2 parserConfig;
    private LiquidErrorListener tracker;

    /**
     * Expose events held while exposure is disabled; each task logs the TrackInfo built when it
     * was queued.
     */
    private List<Runnable> pendingTasks;
    private boolean exposeEnabled = true;

    public ExposureTracker(ContainerParser.ParserConfig2 parserConfig, LiquidErrorListener tracker) {
        this.parserConfig = parserConfig;
        this.tracker = tracker;

        this.pendingTasks = new ArrayList<>();
    }

    @Override
    public void setExposeEnabled(boolean exposeEnabled) {
        this.exposeEnabled = exposeEnabled;
        // Disabling only diverts new events into the queue; enabling runs queued tasks in queue
        // order, then clears the queue.
        if (exposeEnabled) {
            try {
                if (pendingTasks.size() > 0) {
                    for (Runnable task : pendingTasks) {
                        task.run();
                    }
                    pendingTasks.clear();
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Key derived from the string's hashCode, shared by the lookup and the marking call in
     * onExpose.
     */
    private final static int exposeKey = "expose".hashCode();

    @Override
    public void onExpose(BaseCell cell, View view) {
        if (cell == null || cell.l == null || view == null) {
            return;
        }

        Object mark = cell.a(exposeKey);
        if (mark != null) {
            return;
        }

        // localIndex is indexOf + 1, so the third cell of d.c() gives 3; a cell not found gives 0,
        // and so do a missing service and any exception.
        int localIndex = 0;
        try {
            FeedsContainer service = getService();
            if (service != null) {
                List<BaseCell> cellList = cell.d.c();
                if (cellList != null) {
                    localIndex = cellList.indexOf(cell) + 1;
                }
            }
        } catch (Exception e) {
        }


        trackExpose(cell.l, view, localIndex);

        cell.a(exposeKey, new Object());
    }

    @Override
    public void onClick(BaseCell cell, View view) {
        trackClick(cell.l, view);
    }

    /**
     * Writes localIndex back into the cell JSON's utParams, creating utParams if absent, and also
     * into the event params.
     */
    private void trackExpose(final JSONObject json, View view, int localIndex) {
        if (json == null) {
            return;
        }

        try {
            final TrackInfo trackInfo = parserConfig.parseTrackInfo(json);

            // utParams are merged over the config's params, so on equal keys utParams win.
            if (json.containsKey("utParams")) {
                if (trackInfo.params != null) {
                    trackInfo.params.putAll(json.getObject("utParams", Map.class));
                } else {
                    trackInfo.params = json.getObject("utParams", Map.class);
                }

                json.getJSONObject("utParams").put("localIndex", String.valueOf(localIndex)); //返回json参数添加序号
            } else {
                JSONObject params = new JSONObject();
                params.put("localIndex", String.valueOf(localIndex));
                json.put("utParams", params);
            }

            if (trackInfo.params == null) {
                trackInfo.params = new HashMap<>();
            }

            // An index already supplied by the config or utParams is kept, whereas localIndex is
            // always overwritten.
            if (!trackInfo.params.containsKey("index")) {//返回json参数添加序号
                trackInfo.params.put("index", String.valueOf(localIndex));
            }

            trackInfo.params.put("localIndex", String.valueOf(localIndex));//局部序号

            // Events lacking a page or event name are dropped, not queued.
            if (trackInfo.isValid()) {
                if (exposeEnabled) {
                    Liquid.requireInstance().getLogAdapter().logEventWithParams(trackInfo.page, trackInfo.eventName, trackInfo.params);
                } else {
                    // deferred until exposure is enabled again
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            Liquid.requireInstance().getLogAdapter().logEventWithParams(trackInfo.page, trackInfo.eventName, trackInfo.params);
                        }
                    };
                    pendingTasks.add(task);
                }
            }
        } catch (Throwable e) {
        }
    }

    private void trackClick(final JSONObject json, View view) {
        try {
            // Clicks are tracked only when the JSON has a clickParam object, which is what
            // parseTrackInfo reads, while utParams come from the outer JSON.
            if (json == null || !json.containsKey("clickParam")) {
                return;
            }
            JSONObject clickParam = json.getJSONObject("clickParam");
            final TrackInfo trackInfo = parserConfig.parseTrackInfo(clickParam);

            if (json.containsKey("utParams")) {
                if (trackInfo.params != null) {
                    trackInfo.params.putAll(json.getObject("utParams", Map.class));
                } else {
                    trackInfo.params = json.getObject("utParams", Map.class);
                }
            }

            // eventId must parse as an int; a missing or non-numeric one throws, and since every
            // Throwable is caught here, the click goes unreported.
            tracker.onError(trackInfo.page, Integer.parseInt(trackInfo.eventId), trackInfo.eventName, trackInfo.params);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDisappear(BaseCell cell, View view) {
    }

    @Override
    public void onUnbind(BaseCell cell, View view) {

    }
}
