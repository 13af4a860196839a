/*
 * Handles template tap events for cells. Each event first finds the cell through the bound engine
 * and reports it to the plugin manager. An "openUrl" event with a URL in args[1] is throttled to
 * one every 500 ms. It may open the URL with shared-element transitions built from the cell's
 * animViews, stores the cell data in ParamCache, sends tracking from args[2], and then dispatches
 * click and prepared callbacks. Every other event goes to the click listener given at
 * construction.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class OpenUrlEventHandler extends com.taobao.android.dinamicx.b {

    public static final String sEventName = "cTap";
    /**
     * Event id computed by hashing the event name "cTap".
     */
    public static final long DX_EVENT_FTAP = DXEventHasher.hash(sEventName);

    private CellClickDispatcher.ClickListener cellHandler;
    /**
     * A weak reference, so this handler does not keep the engine alive. Once the engine is
     * collected, events are ignored.
     */
    private WeakReference<CellLocator> engineRef;
    private CellPluginManager cellListener;
    /**
     * Time of the last accepted openUrl tap. It is shared by all openUrl events of this instance.
     */
    private long lastClickTime;

    public OpenUrlEventHandler(CellClickDispatcher.ClickListener cellHandler) {
        this.cellHandler = cellHandler;
    }

    /**
     * Must be called before events can do anything, because handleEvent returns early while
     * engineRef is null.
     */
    public void bindEngine(CellLocator engine, CellPluginManager cellListener) {
        this.engineRef = new WeakReference<>(engine);
        this.cellListener = cellListener;
    }


    @Override
    public void handleEvent(ItemBase itemBase, Object[] args, com.taobao.android.dinamicx.p binder) {
        if (args == null || args.length == 0 || engineRef == null || engineRef.get() == null) {
            return;
        }

        BaseCell cell = engineRef.get().getCellFinder().findCell(binder.n());

        if (cellListener != null) {
            // Every event is reported here before the openUrl check.
            cellListener.dispatchCellEvent(cell, binder.n(), args);
        }

        // An "openUrl" event with no URL argument falls through to the custom click branch.
        if (args != null && args.length > 1 && "openUrl".equals(args[0])) {
            // For example, a tap 300 ms after the last accepted one is dropped without updating
            // the time, while a tap 500 ms or more later proceeds.
            if (System.currentTimeMillis() - lastClickTime >= 500) {
                lastClickTime = System.currentTimeMillis();
                // animViews is a list of objects, each with a userId and a transitionName.
                JSONArray animViews = cell.l.getJSONArray("animViews");
                if (animViews != null && animViews.size() > 0) {
                    // 跳转动画
                    Pair[] pairs = new Pair[animViews.size()];
                    boolean shouldAnim = false;
                    int count = 0;

                    // Each entry maps a widget userId to a transition name. Unresolved entries
                    // are skipped, and pairs is trimmed to the resolved ones.
                    for (int i = 0; i < animViews.size(); i++) {
                        String tags = animViews.getJSONObject(i).getString("userId");
                        String name = animViews.getJSONObject(i).getString("transitionName");
                        // Looks up the widget by userId in the flattened widget tree, then takes
                        // its rendered view.
                        DXWidgetNode widgetNodeTmp = binder.n().getFlattenWidgetNode().b(tags);
                        if (widgetNodeTmp != null && widgetNodeTmp.t() != null) {
                            View viewTmp = (View) widgetNodeTmp.t().get();
                            if (viewTmp != null) {
                                // Sets the view's plain tag to its transition name.
                                viewTmp.setTag(name);
                                pairs[count++] = new Pair<View, String>(viewTmp, name);
                                shouldAnim = true;
                            }
                        }
                    }


                    if (shouldAnim) {
                        // Only resolved pairs are passed on: if 3 entries give 2 views, count is 2
                        // and copyOf keeps 2 pairs. The context must be an Activity for the cast.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) binder.i(), Arrays.copyOf(pairs, count));

                        //// transition data cache
                        Uri.Builder builder = Uri.parse((String) args[1]).buildUpon();
                        try {
                            // Saves the cell data under "origindata" for the opened page. A
                            // failure here only prints and does not block navigation.
                            ParamCache.getInstance().put("origindata", cell.l.toString());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // The transition is carried in the options bundle, and no extras are
                        // passed.
                        Liquid.build().getNavAdapter().openUrlWithExtras(binder.i(), builder.build().toString(), null, optionsCompat.toBundle());
                    } else {
                        // When no listed view could be resolved, the URL opens without animation.
                        Liquid.build().getNavAdapter().openUrl(binder.i(), (String) args[1]);
                    }
                } else {
                    Liquid.build().getNavAdapter().openUrl(binder.i(), (String) args[1]);
                }

                // track
                if (args.length > 2) {
                    // args[2] holds a JSON tracking spec for TrackingUtils.
                    JSONObject obj = JSON.parseObject(args[2].toString());
                    TrackingUtils.sendUtEvent(cell, obj);
                }
                if (cellListener != null) {
                    // The args are stored on the cell before the click is dispatched, so listeners
                    // can read them.
                    cell.a(R.id.liquid_dinamic_openurl_params, args);
                    cellListener.dispatchCellClick(cell, binder.n());

                    cellListener.dispatchEventPrepared(cell, binder.n(), args);
                }
            }
        } else { // custom click
            // Custom clicks are not throttled.
            cellHandler.onCellClick(binder.q(), args, cell);

            //// dispatch action
            if (cellListener != null) {
                cellListener.dispatchCellClick(cell, binder.n());

                cellListener.dispatchEventPrepared(cell, binder.q(), args);
            }

            String s = "handleEvent: " + binder.d();
        }
    }
}
