/*
 * Date badge for the home feed. Every constructor chains to initView, which inflates the date
 * layout, adds a round feature to the day background image and keeps the month, day and year text
 * views. setData then fills those three texts from one millisecond timestamp.
 */
package com.taobao.homeai.myhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.myhome.utils.DateUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.util.Calendar;

/**
 * 我的主页时间饼干view
 */

public class FeedDateLayout extends FrameLayout {

    public TextView dayTextView;
    public TextView yearTextView;
    public TextView monthTextView;

    public FeedDateLayout(Context context) {
        this(context, null);
    }

    public FeedDateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the XML root's layout attributes are not applied; addView
        // then attaches it with this FrameLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_date,  null);
        addView(view);
        TUrlImageView ivDayBg=(TUrlImageView)view.findViewById(R.id.iv_day_bg);
        ivDayBg.addFeature(new RoundFeature());
        monthTextView=(TextView) view.findViewById(R.id.month);
        dayTextView=(TextView) view.findViewById(R.id.day);
        yearTextView=(TextView)view.findViewById(R.id.year);
    }

    /**
     * 设置时间数据
     *
     * @param timestamp
     */
    public void setData(long timestamp) {
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Each text is produced by DateUtils.format from the raw timestamp plus the Calendar field
        // constant for month, date or year.
        monthTextView.setText(DateUtils.format(timestamp,Calendar.MONTH));
        dayTextView.setText(DateUtils.format(timestamp,Calendar.DATE));
        yearTextView.setText(DateUtils.format(timestamp,Calendar.YEAR));
    }
}
