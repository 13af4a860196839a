/*
 * Replaces a feed cell with new cells built from params[1]. A bundled card template is read from
 * assets, and the "items" of its first entry are set to the parsed params[1] array. The container
 * then parses the template, and the cells of the first card are inserted. The old cell fades and
 * shrinks over 300 ms; on end or cancel it is refreshed, the new cells go in at its old index, and
 * 100 ms later the "needScaleAnim" flag is cleared from all cells. Tracking params in params[2]
 * are merged into the cell data.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.utils.AssetReader;
import com.taobao.tao.Globals;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;

/**
 * scale视频后面的feeds
 */

public class ScaleFadeRemoveAction implements ClickListenerHolder.ClickEventHandler {
    /**
     * Created on the thread that builds the action; it runs the delayed flag cleanup.
     */
    public Handler handler = new Handler();

    /**
     * With fewer than three params or a null cell, the click does nothing.
     */
    @Override
    public void onClick(@NonNull final FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable final BaseCell cell) {
        //同频第一个参数  二次同频的数据 第三个参数 utParams
        if (params.length >= 3 && cell != null) {
            // The template is decoded with the platform default charset; its first entry receives
            // the new items.
            String json = new String(AssetReader.readAssetBytes(Globals.getApplication(), "content_feeds.json"));

            JSONArray jsonArray = JSON.parseArray(json);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // params[1] is turned to text and parsed as a JSON array; for example a two-object
            // array yields two items.
            JSONArray item = JSON.parseArray(params[1].toString());
            jsonObject.put("items", item);
            List cards = container.parseCards(jsonArray);

            // With no cells parsed, the method returns before animating and the old cell is left
            // as it was.
            final List<BaseCell> cellList = ((Card) cards.get(0)).getCells();
            if (cellList == null || cellList.isEmpty()) {
                return;
            }
            // The position is taken before animating, so the new cells go where the old cell
            // stood.
            final int index = container.getCells().indexOf(cell);

            final View cellView = container.createCellView(cell);

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(300);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Maps progress to scale and alpha; for example value 0.5 gives scale 0.9 and
                    // alpha 0.5, ending at scale 0.8 and alpha 0.
                    cellView.setScaleX(1f - value * 0.2f);
                    cellView.setScaleY(1f - value * 0.2f);
                    cellView.setAlpha(1f - value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // End and cancel do the same work, so the new cells are inserted even if the
                    // animation is cancelled.
                    if (container != null) {
                        container.refreshCell(cell);
                        container.insertCells(index, cellList);
                        if (handler != null) {
                            // After 100 ms, the key is removed from every cell whose data has
                            // needScaleAnim true; a key holding false is left in place.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (container != null) {
                                        List<BaseCell> cells = container.getCells();
                                        for (int i = 0; i < cells.size(); i++) {
                                            BaseCell cell = cells.get(i);
                                            if (cell != null && cell.l != null && cell.l.getBooleanValue("needScaleAnim")) {
                                                cell.l.remove("needScaleAnim");
                                            }
                                        }
                                    }
                                }
                            }, 100);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Same as the end case, so a cancel still leaves the feed updated.
                    if (container != null) {
                        container.refreshCell(cell);
                        container.insertCells(index, cellList);
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (container != null) {
                                        List<BaseCell> cells = container.getCells();
                                        for (int i = 0; i < cells.size(); i++) {
                                            BaseCell cell = cells.get(i);
                                            if (cell != null && cell.l != null && cell.l.getBooleanValue("needScaleAnim")) {
                                                cell.l.remove("needScaleAnim");
                                            }
                                        }
                                    }
                                }
                            }, 100);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
            try {
                // Only a fastjson JSONObject is merged; any failure during the merge is ignored.
                if (params[2] != null) {
                    if (params[2] instanceof JSONObject) {
                        JSONObject utParams = (JSONObject) params[2];
                        UtTrackUtils.mergeUtParams(cell.l, utParams);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }
}
