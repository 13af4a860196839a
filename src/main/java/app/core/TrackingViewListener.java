package app.core;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends expose and click tracking for cells. Exposes go out at once while immediate is true;
 * otherwise they are queued until setImmediate(true).
 */
public class TrackingViewListener extends CardViewListener {

    private boolean immediate;

    private List<Runnable> pendingTasks;

    private CardParser.ParserConfig2 config;

    private UtTracker2 tracker;

    public TrackingViewListener(CardParser.ParserConfig2 config, UtTracker2 tracker) {
        this.immediate = true;
        this.config = config;
        this.tracker = tracker;
        this.pendingTasks = new ArrayList();
    }

    @Override
    public void onExpose(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
        } else if ( cell != null &&  cell.l != null && view != null && cell.a(EXPOSE_TAG) == null) {
            this.sendExpose( cell.l, view,  cell.f);
            cell.a(EXPOSE_TAG, new Object());
        }
    }

    @Override
    public void onHide(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
        }
    }

    @Override
    public void onShow(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
        }
    }

    @Override
    public void onClick(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
        } else {
            this.sendClick( cell.l, view);
        }
    }

    private void sendExpose(JSONObject trackConfig, View view, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;I)V", new Object[]{this, trackConfig, view, position});
        } else if (trackConfig != null) {
            try {
                TrackParams exposeParams = this.config.parseTrackParams(trackConfig);
                // utParams merge over the params from the config, and on equal keys utParams win.
                if (trackConfig.containsKey("utParams")) {
                    if (exposeParams.params != null) {
                        exposeParams.params.putAll(trackConfig.getObject("utParams", Map.class));
                    } else {
                        exposeParams.params = trackConfig.getObject("utParams", Map.class);
                    }
                }

                if (exposeParams.params == null) {
                    exposeParams.params = new HashMap<>();
                }

                // index is written last, so it overrides any index from utParams; position 3 gives
                // "3".
                exposeParams.params.put("index", String.valueOf(position));
                // Invalid params are dropped, not queued.
                if (exposeParams.isValid()) {
                    if (this.immediate) {
                        CardSdk.getInstance().getExposeTracker().trackExpose(exposeParams.eventPage, exposeParams.eventArg, exposeParams.params);
                    } else {
                        // The task holds the same exposeParams object and sends it when run.
                        Runnable delayedEventTask = new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange runChange = $ipChange;
                                if (runChange != null) {
                                    runChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    CardSdk.getInstance().getExposeTracker().trackExpose(exposeParams.eventPage, exposeParams.eventArg, exposeParams.params);
                                }
                            }
                        };
                        this.pendingTasks.add(delayedEventTask);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private void sendClick(JSONObject data, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;)V", new Object[]{this, data, view});
        } else {
            try {
                // Clicks are sent only when clickParam is present. Track fields come from
                // clickParam, while utParams come from the outer data.
                if (data != null && data.containsKey("clickParam")) {
                    JSONObject clickParam = data.getJSONObject("clickParam");
                    TrackParams params = this.config.parseTrackParams(clickParam);
                    if (data.containsKey("utParams")) {
                        if (params.params != null) {
                            params.params.putAll(data.getObject("utParams", Map.class));
                        } else {
                            params.params = data.getObject("utParams", Map.class);
                        }
                    }

                    // eventId must parse as an int; otherwise the exception is caught below and
                    // the click is not sent.
                    this.tracker.trackEvent(params.eventPage, Integer.parseInt(params.eventId), params.eventArg, params.params);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public void setImmediate(boolean immediate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, immediate});
        } else {
            this.immediate = immediate;
            // Switching to true runs the queued exposes in order; an exception stops the remaining
            // ones.
            if (immediate) {
                try {
                    if (this.pendingTasks.size() > 0) {
                        for (Runnable task : this.pendingTasks) {
                            task.run();
                        }
                    }
                } catch (Exception ignored) {
                }
                this.pendingTasks.clear();
            }
        }
    }

    /**
     * Tag key taken from a string's hashCode and shared by all instances.
     */
    private static final int EXPOSE_TAG = "expose".hashCode();

    public static transient volatile IpChange $ipChange;

}
