/*
 * Builds a horizontally scrolling row of text labels, one per recording mode, and keeps the
 * selected label centered by scrolling to precomputed offsets. initView must run first: it creates
 * the RadioGroup, and loadMode fills it, records an offset for each item, marks item 0 as selected
 * and may attach a one-time tip. A click on a label recolors the row, reports the mode for
 * tracking, scrolls to it and notifies the RecordModeListener. setMode does the same from code but
 * without tracking or notifying.
 */
package com.taobao.taopai.business.edit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.HashMap;

import app.core.DensityUtils5;

public class RecordModeScrollView extends HorizontalScrollView {
    private TextView viewTips;

    public interface RecordModeListener {
        public void onModeSelected(int mode);
    }

    private RecordModeListener listener;

    public void setRecordModeListener(RecordModeListener listener) {
        this.listener = listener;
    }

    private static final int ITEM_PADDING = 30;
    private Context mContext;

    public RecordModeScrollView(Context context) {
        super(context);
        this.mContext = context;
    }

    public RecordModeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RecordModeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private RadioGroup mRadioGroup;
    public int mCheckedId;
    /**
     * Width of the label added just before the current one while loadMode runs, used to step the
     * center-to-center distance.
     */
    public int mLastviewWidth = 0;
    public int[] itemSumLength;     // scroll offset that centers each item
    /**
     * Running sum of half of item 0's width plus the full widths of later items; widths 100, 120
     * and 80 give 50, 170 and 250.
     */
    public int [] itemScrollSumLength;

    private int mColorSelected;
    private int mColorUnSelected;

    /**
     * Maps displayed mode labels to the keys passed to TPUTUtil.trackSwitchMode; a label not in
     * the map looks up as null.
     */
    private static HashMap<String, String> modeText2TrackStr = new HashMap<>();

    static {
        modeText2TrackStr.put("自由拍摄", "ziyou");
        modeText2TrackStr.put("问答拍摄", "wenda");
        modeText2TrackStr.put("模板拍摄", "moban");
    }

    public void initView(String[] text) {
        mColorSelected = getResources().getColor(R.color.taopai_white);
        mColorUnSelected = getResources().getColor(R.color.taopai_white_2percent);
        setHorizontalScrollBarEnabled(false);
        mRadioGroup = new RadioGroup(getContext());
        FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_VERTICAL;
        addView(mRadioGroup, fl);
        loadMode(text);
        mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
    }

    private void loadMode(String[] modeText) {
        // Does nothing when the group already has labels, so offsets and click listeners are built
        // once per group.
        if (mRadioGroup.getChildCount() != 0) return;
        mLastviewWidth = 0;
        int itemPadding = DensityUtils5.toPx(getContext(), ITEM_PADDING);

        int len = modeText.length;
        itemSumLength = new int[len];
        itemScrollSumLength = new int[len];
        for (int i = 0; i < len; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(modeText[i]);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtils5.toPx(getContext(), ITEM_PADDING));
            if (i == 0) {
                // The first item's left margin of half the screen width, less half its width and
                // half the padding, places it near the center at scroll offset 0. The last item's
                // right margin lets the scroll reach far enough to center it.
                layoutParams.leftMargin = DensityUtils5.getScreenWidth(mContext) / 2 - DensityUtils5.getViewWidth(textView) / 2 - itemPadding / 2;

            } else if (i == len - 1) {
                layoutParams.rightMargin = DensityUtils5.getScreenWidth(mContext) / 2 - DensityUtils5.getViewWidth(textView) / 2;
            }
            layoutParams.gravity = Gravity.CENTER;
            textView.setPadding(itemPadding / 2, 0, itemPadding / 2, 0);
            // The id equals the index, so the click handler, setViewChecked and itemSumLength all
            // share one index.
            textView.setId(i);
            mRadioGroup.addView(textView, layoutParams);
            int vw = DensityUtils5.getViewWidth(textView);
            // Each center lies half this width plus half the previous width beyond the last one;
            // widths 100, 120 and 80 give offsets 0, 110 and 210.
            itemSumLength[i] = i == 0 ? 0 : itemSumLength[i - 1] + vw / 2 + mLastviewWidth / 2;

            itemScrollSumLength[i] = i == 0 ? vw / 2 : itemScrollSumLength[i - 1] + vw;
            mLastviewWidth = vw;

            textView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int clickId = v.getId();
                            setViewChecked(v.getId());
                            mCheckedId = clickId;

                            // Index 1 is the item the tip points at, so choosing it dismisses the
                            // tip.
                            if (mCheckedId == 1) {
                                hideFirstTips();
                            }


                            int smoothTo = itemSumLength[mCheckedId];

                            // Any Throwable from the label lookup or the tracking call is caught,
                            // so the scroll and the listener callback still run.
                            try {
                                TextView tvItem = (TextView) mRadioGroup.getChildAt(mCheckedId);
                                CharSequence charSequence = tvItem.getText();
                                String modeStr = modeText2TrackStr.get(charSequence.toString());

                                TPUTUtil.trackSwitchMode(modeStr);
                            } catch (Throwable t) {
                                String str = t.toString();
                            }

                            smoothScrollTo(smoothTo, 0);
                            if (listener != null) {
                                listener.onModeSelected(mCheckedId);
                            }

                        }
                    }
            );
        }

        setViewChecked(0);

        // The tip is shown only for exactly two modes and when DensityUtil2.needShowTips allows
        // it. The context must be an Activity, because the tip is added to its window's decor
        // view.
        if (len == 2 && DensityUtil2.needShowTips(getContext())) {
            ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            viewTips = new TextView(getContext());

            final int tipsWidth = DensityUtils5.toPx(getContext(), 69);
            final int tipsHeight = DensityUtils5.toPx(getContext(), 22);
            ViewGroup.LayoutParams tipsLayoutParams = new ViewGroup.LayoutParams(tipsWidth, tipsHeight);
            viewTips.setLayoutParams(tipsLayoutParams);
            decorView.addView(viewTips);
            viewTips.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tp_qna_tips));
            viewTips.setText(getContext().getResources().getString(R.string.tp_qan_first_tips));
            viewTips.setTextColor(Color.parseColor("#FFFFFF"));
            viewTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            viewTips.setGravity(Gravity.CENTER_HORIZONTAL);
            final View tipsAnchor = mRadioGroup.getChildAt(1);
            // Repositions the tip on each layout pass of the second item, centered horizontally
            // over it and 2 pixels above its top, in window coordinates.
            tipsAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (viewTips != null) {
                        int[] cood = new int[2];
                        tipsAnchor.getLocationInWindow(cood);

                        int left = cood[0] + tipsAnchor.getWidth() / 2 - tipsWidth / 2;
                        int top = cood[1] - tipsHeight - 2;
                        viewTips.layout(left, top, left + tipsWidth, top + tipsHeight);
                    }
                }
            });

            // The tip removes itself after 5000 ms unless it was already dismissed.
            viewTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFirstTips();
                }
            }, 5000);
        }
    }

    /**
     * @param mode 模式
     */
    public void setMode(int mode) {
        // Assumes initView has run and that mode is a valid index into itemSumLength. Reselecting
        // the current mode is skipped. No listener is notified here.
        if (mode != mCheckedId) {
            setViewChecked(mode);
            mCheckedId = mode;
            smoothScrollTo(itemSumLength[mCheckedId], 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false handles no touch events in this view, so dragging does not move the row.
        // Scrolling comes only from smoothScrollTo.
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    private void hideFirstTips() {
        // The parent check means that the timer and a click together remove the tip only once.
        // Clearing the field also stops the layout listener from repositioning it.
        if (viewTips != null && viewTips.getParent() != null) {
            ((ViewGroup) viewTips.getParent()).removeView(viewTips);
            viewTips = null;
        }
    }

    /**
     * Selection is shown only by text color: index i gets the selected color and every other label
     * gets the unselected one.
     */
    private void setViewChecked(int i) {
        for (int j = 0; j < mRadioGroup.getChildCount(); j++) {
            if (j == i) {
                ((TextView) mRadioGroup.getChildAt(j)).setTextColor(mColorSelected);
            } else {
                ((TextView) mRadioGroup.getChildAt(j)).setTextColor(mColorUnSelected);
            }
        }
    }
}
