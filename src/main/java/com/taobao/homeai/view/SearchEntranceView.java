/*
 * Builds a horizontal search bar in code, made of a search icon, one line of placeholder text and
 * a scan icon. Tapping the bar opens the search URI, and tapping the scan icon opens the scan URI;
 * each tap also sends a control hit. The first draw schedules two exposure events. Each
 * constructor stores the context and then calls init(), which runs initData, initView and
 * initEvent in that order.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTPageHitHelper;

import app.media.UtTracker3;

public class SearchEntranceView extends LinearLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Used to create the child views and as the Nav context in both click handlers, so it must be
     * set before init() runs.
     */
    private Context mContext;

    private ImageView searchIcon;
    private TextView text;
    private ImageView scanIcon;

    private static final String SEARCH_URL = "ihome://m.ihome.com/searchHome";
    private static final String SCAN_URL = "ihome://m.ihome.com/scancode";

    public SearchEntranceView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SearchEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public SearchEntranceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }
    /**
     * The order matters: initEvent sets a listener on scanIcon, which exists only after initView
     * has run.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        setBackgroundResource(R.drawable.ihome_search_entrance_bg);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        //ImageView
        searchIcon = new ImageView(mContext);
        // Both icons use a square of the pixel size returned for 30 dip. If that size is 60,
        // padding is 30, verticalPadding is 15 and the text's side padding is 30/4 = 7, with
        // integer division rounding down.
        int width = DensityUtils.dipToPx(30) ;
        int height = DensityUtils.dipToPx(30);
        int padding = width/2;
        int verticalPadding = padding/2;
        LayoutParams searchIconParams = new LayoutParams(width, height);
        searchIconParams.weight = 0;
        // Left padding only: with a width of 60 and a left padding of 30, the icon is drawn in the
        // right 30 px. The scan icon below mirrors this with right padding only.
        searchIcon.setPadding(padding, verticalPadding, 0, verticalPadding);
        searchIcon.setLayoutParams(searchIconParams);

        searchIcon.setImageResource(R.drawable.ihome_search_search_icon);
        //TextView
        text = new TextView(mContext);
        // Weight 1 against the two weight-0 icons lets the text take the horizontal space left
        // between them.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        textParams.weight = 1;
        // The third argument is used when the "Search" config has no searchBarPlaceholderText
        // value.
        String placeHolder = OrangeConfig.getInstance().getConfig("Search", "searchBarPlaceholderText", "点击输入搜索词");
        text.setText(placeHolder);
        text.setSingleLine();
        text.setTextColor(Color.parseColor("#B8B8B8"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        text.setPadding(padding/4, verticalPadding, padding/4, verticalPadding);
        text.setLayoutParams(textParams);

        //ImageView
        LayoutParams scanIconParams = new LayoutParams(width, height);
        scanIcon = new ImageView(mContext);
        scanIcon.setLayoutParams(scanIconParams);
        scanIcon.setImageResource(R.drawable.ihome_search_scan_icon);
        scanIcon.setPadding(0, verticalPadding, padding, verticalPadding);

        // The order of the addView calls sets the left-to-right order: search icon, text, scan
        // icon.
        addView(searchIcon);
        addView(text);
        addView(scanIcon);
    }

    /**
     * Per-instance guard that limits the exposure report to the first draw.
     */
    private boolean hasReported = false;
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (!hasReported) {
            hasReported = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // Both events are sent together, one for the search bar and one for the scan
                    // icon, which appear at the same time.
                    String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
                    TrackingUtils.trackEvent(pageName, "wholesearch", null);
                    TrackingUtils.trackEvent(pageName, "wholetwodimensional", null);
                }
            }, 50);
        }

        super.dispatchDraw(canvas);
    }

    private void initEvent() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initEvent.()V", new Object[]{this});
            return;
        }
        // Catches taps anywhere on the bar, including the search icon and the text, which have no
        // listeners of their own.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                Nav.from(mContext).toUri(SEARCH_URL);
                //UT
                UtTracker3.sendControlHit(UTPageHitHelper.getInstance().getCurrentPageName(), "wholesearch", null);
            }
        });

        // Because scanIcon has its own click listener, it takes taps on itself, so those open the
        // scan URI instead of search.
        scanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                Nav.from(mContext).toUri(SCAN_URL);
                //UT
                UtTracker3.sendControlHit(UTPageHitHelper.getInstance().getCurrentPageName(), "wholetwodimensional", null);
            }
        });
    }


    /**
     * Does nothing beyond the dispatch check. It runs first in init().
     */
    private void initData() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
    }
}
