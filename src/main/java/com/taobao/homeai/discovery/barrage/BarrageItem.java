/*
 * Builds and holds one barrage entry: createItemView makes a single-line pill-shaped TextView
 * whose colors depend on a heat level, and an instance stores that view with its track, animator,
 * speed, delay and offset. BarrageWidgetNode creates one per bullet, attaches the view through
 * setView, sets the track and offset, then adds the item to a DanmakuView.
 */
package com.taobao.homeai.discovery.barrage;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.dinamicx.v;
import com.taobao.homeai.view.TPuHuiBTextView;

import app.core.DensityUtils5;

public class BarrageItem implements IBarrageItem {
    private static int defaultPriority = 2;
    /**
     * Set together by setOffset; BarrageWidgetNode passes its measured width and height.
     */
    private int offsetX;
    private int offsetY;
    private View view;
    private int track;
    private Animator animator;
    private Context context;
    private int speed;
    private int delay;

    public BarrageItem(Context context, int speed) {
        this(context, speed, 0);
    }

    public BarrageItem(Context context, int speed, int delay) {
        this.context = context;
        this.speed = speed;
        this.delay = delay;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public int getTrack() {
        return track;
    }

    public static GradientDrawable createBackgroundDrawable() {
        GradientDrawable defDrawable = new GradientDrawable();
        int dp8 = DensityUtils5.dp2px(v.c(), 16.0F);


        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the bottom-right corner is tighter. dp8 holds the dp2px result for
        // 16, and dp8 / 8 is integer division: 48 gives 6, and 50 also gives 6.
        defDrawable.setCornerRadii(new float[]{
                dp8, dp8, // top left
                dp8, dp8, // top right
                dp8 / 8, dp8 / 8,
                dp8, dp8
        });
        return defDrawable;
    }

    private static void applyLevelStyle(TextView textView, GradientDrawable defDrawable, String heatLevel) {
        // A null heat level becomes an empty string first because switching on a null String
        // throws NullPointerException; the empty string and any unknown value reach the default
        // branch, which uses the same colors as "high".
        switch (heatLevel == null ? "" : heatLevel) {

            case "high":
                textView.setTextColor(Color.parseColor("#3C3C3C"));
                defDrawable.setColor(Color.parseColor("#FFE000"));
                break;
            case "medium":
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                defDrawable.setColor(Color.parseColor("#3C3C3C"));
                break;
            case "low":
                textView.setTextColor(Color.parseColor("#3C3C3C"));
                // The eight-digit form includes an alpha byte, so this background is mostly
                // transparent.
                defDrawable.setColor(Color.parseColor("#1A979797"));
                break;

            default:
                textView.setTextColor(Color.parseColor("#3C3C3C"));
                defDrawable.setColor(Color.parseColor("#FFE000"));
        }
    }

    public static TextView createItemView(Context context, String heatLevel, String text) {
        TextView tvItem = new TPuHuiBTextView(context);
        int barrageHeight = DensityUtils5.dp2px(v.c(), 32.0F);
        int barragePaddingD = DensityUtils5.dp2px(v.c(), 12.0F);
        int barragePaddingS = DensityUtils5.dp2px(v.c(), 5.0F);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barrageHeight);
        tvItem.setLayoutParams(lp);
        tvItem.setPadding(barragePaddingD, barragePaddingS, barragePaddingD, barragePaddingS);

        // This same drawable instance is recolored by applyLevelStyle afterwards, so it must be
        // the one set as the background.
        GradientDrawable defDrawable = createBackgroundDrawable();


        tvItem.setBackgroundDrawable(defDrawable);
        // The size has already passed through dp2px, so the unit here is COMPLEX_UNIT_PX rather
        // than sp.
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils5.dp2px(v.c(), 14.0F));
        tvItem.setMaxLines(1);
        tvItem.setText(text);
        tvItem.setGravity(Gravity.CENTER);
        tvItem.setIncludeFontPadding(false);

        applyLevelStyle(tvItem, defDrawable, heatLevel);

        return tvItem;
    }

    /**
     * Returns the track it was given, unchanged.
     */
    @Override
    public int setTrack(int track) {
        this.track = track;
        return track;
    }

    @Override
    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    @Override
    public Animator getAnimator() {
        return this.animator;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }
}
