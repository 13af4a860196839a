/*
 * Handles "cTap" taps on DinamicX cells, and every tap is first dispatched to the bound plugin
 * manager. An "openUrl" tap that carries a URL opens it, using a shared-element transition when
 * the cell's animViews resolve to views. It then logs optional tracking JSON and reports the
 * click. Any other tap goes to the click listener passed at construction. bind must be called
 * first; the page is held weakly, so once it is collected, taps do nothing.
 */
package app.media;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.b;
import com.taobao.android.dinamicx.q;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.core.ParamCache;

public class OpenUrlEventHandler extends b {

    /**
     * Event key derived from the same "cTap" name as sEventName.
     */
    public static final long DX_EVENT_FTAP = ConfigKeyUtil.getEventKey("cTap");

    public static final String sEventName = "cTap";

    private ClickListenerHolder.ClickListener action;

    private WeakReference<CellService> pageRef;

    private PluginManager3 listener;

    public OpenUrlEventHandler(ClickListenerHolder.ClickListener act) {
        action = act;
    }

    /**
     * Replaces any earlier page and plugin manager; only the page is held weakly.
     */
    public void bind(CellService page, PluginManager3 listener) {
        pageRef = new WeakReference<>(page);
        this.listener = listener;
    }

    /**
     * Wall-clock time in milliseconds of the last accepted openUrl tap; it starts at 0, so the
     * first tap passes.
     */
    private long lastOpenTime;

    @Override
    public void handleEvent(BaseValue baseValue, Object[] args, q dxRenderContext) {
        // Taps are dropped before bind, after the page is collected, or when there are no
        // arguments.
        if (args == null || args.length == 0 || pageRef == null || pageRef.get() == null) return;
        // The cell is found through the render context's o(), the same key passed to
        // dispatchEvent.
        BaseCell cell = pageRef.get().getCellStore().getCell(dxRenderContext.o());
        if (listener != null) {
            listener.dispatchEvent(cell, dxRenderContext.o(), args);
        }
        // Only "openUrl" with at least a URL argument takes this branch; "openUrl" alone falls
        // through to the click listener.
        if (args != null && args.length > 1 && "openUrl".equals(args[0])) {
            // ignore repeated taps within 500 ms
            if (System.currentTimeMillis() - lastOpenTime < 500) {
                return;
            }
            // The time updates only on accepted taps, so taps 300 ms apart open on the first, skip
            // the second and open the third.
            lastOpenTime = System.currentTimeMillis();
            //如果有图用动画方式打开
            JSONArray anims = cell.l.getJSONArray("animViews");
            if (anims != null && anims.size() > 0) {
                // Pairs keeps the index order of animViews. Entries whose view is not found are
                // skipped, and pairs is trimmed to the found ones.
                Pair[] pairs = new Pair[anims.size()];
                boolean hasAnim = false;
                int count = 0;
                View targetView;
                for (int i = 0; i < anims.size(); i++) {
                    String key = anims.getJSONObject(i).getString("userId");
                    String key1 = anims.getJSONObject(i).getString("transitionName");
                    // userId finds the widget node and transitionName names the shared element; a
                    // blank or literal "null" name skips the entry.
                    if (!TextUtils.isEmpty(key1) && !"null".equals(key1)) {
                        DXWidgetNode wnode = dxRenderContext.o().getFlattenWidgetNode().queryWidgetNodeByUserId(key);
                        if (wnode != null && wnode.getWRView() != null) {
                            targetView = wnode.getWRView().get();
                            if (targetView != null) {
                                // The view is tagged with its transition name as well as paired
                                // with it.
                                targetView.setTag(key1);
                                pairs[count++] = Pair.create(targetView, key1);
                                hasAnim = true;
                            }
                        }
                    }
                }
                if (hasAnim) {
                    // The context from j() must be an Activity, as the cast requires; only found
                    // pairs are passed, so three entries with one missing view give a two-element
                    // array.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) dxRenderContext.j(), Arrays.copyOf(pairs, count));
                    Uri.Builder builder = Uri.parse((String) args[1]).buildUpon();
                    try {
                        // The cell's full data is stored under "origindata" before navigating; a
                        // failure is printed and navigation still proceeds.
                        ParamCache.getInstance().put("origindata", cell.l.toString());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    Liquid.requireInstance().getNavAdapter().openUrlWithBundles(dxRenderContext.j(), builder.build().toString(), null, options.toBundle());
                } else {
                    Liquid.requireInstance().getNavAdapter().openUrl(dxRenderContext.j(), (String) args[1]);
                }
            } else {
                Liquid.requireInstance().getNavAdapter().openUrl(dxRenderContext.j(), (String) args[1]);
            }
            // A third argument is parsed as tracking JSON; bad JSON is silently ignored and the
            // click is still reported.
            if (args.length > 2) {
                try {
                    CellTracker.track(cell, JSON.parseObject(args[2].toString()));
                } catch (Exception e) {

                }
            }
            if (listener != null) {
                // Tap arguments are stored on the cell before onCellClick and then notifyEvent
                // run.
                cell.a(R.id.liquid_dinamic_openurl_params, args);
                listener.onCellClick(cell, dxRenderContext.o());
                listener.notifyEvent(cell, dxRenderContext.o(), args);
            }
            return;
        }

        // Non-openUrl taps reach the construction-time listener with the context's q(), which
        // notifyEvent also receives instead of o().
        action.onClick(dxRenderContext.q(), args, cell);
        if (listener != null) {
            listener.onCellClick(cell, dxRenderContext.o());
            listener.notifyEvent(cell, dxRenderContext.q(), args);
        }
        String content = "handleEvent: " + dxRenderContext.d();
    }
}
