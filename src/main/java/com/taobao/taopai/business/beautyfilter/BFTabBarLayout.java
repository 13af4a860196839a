/*
 * Three-tab header strip that keeps a ViewPager and its tab labels in step. init inflates the
 * layout into this view and hooks each label to one shared click listener. setViewPager stores the
 * pager, registers the page-change listener and marks tab 0 selected. A click on a label moves the
 * pager to index 0, 1 or 2, and the pager's page-selected callback then sets one label selected
 * and clears the other two. setViewPager must be called before any label is clicked, because the
 * click listener uses the stored pager.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

public class BFTabBarLayout extends LinearLayout {
    private TextView tabOneTextView;
    private TextView tabTwoTextView;
    private TextView tabThreeTextView;

    private ViewPager viewPager;

    public BFTabBarLayout(Context context) {
        super(context);
        init(context);
    }

    public BFTabBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the lookups below find the three labels.
        View view = layoutInflater.inflate(R.layout.layout_bf_tabbar, this);

        tabOneTextView = (TextView) view.findViewById(R.id.tab_one_textview);
        tabTwoTextView = (TextView) view.findViewById(R.id.tab_two_textview);
        tabThreeTextView = (TextView) view.findViewById(R.id.tab_three_textview);

        tabOneTextView.setOnClickListener(tabClickListener);
        tabTwoTextView.setOnClickListener(tabClickListener);
        tabThreeTextView.setOnClickListener(tabClickListener);
    }

    public void setViewPager(ViewPager viewpager) {
        this.viewPager = viewpager;
        viewpager.addOnPageChangeListener(pageChangeListener);
        // Registering a listener does not fire it, so tab 0 is marked by hand here, whatever page
        // the pager currently shows.
        pageChangeListener.onPageSelected(0);
    }

    /**
     * Makes the label visible before setting its text, so a tab appears once it is given text.
     */
    public void setTabOne(String text) {
        tabOneTextView.setVisibility(View.VISIBLE);
        tabOneTextView.setText(text);
    }

    public void setTabTwo(String text) {
        tabTwoTextView.setVisibility(View.VISIBLE);
        tabTwoTextView.setText(text);
    }

    public void setTabThree(String text) {
        tabThreeTextView.setVisibility(View.VISIBLE);
        tabThreeTextView.setText(text);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 to 2 match no case and leave the selection unchanged.
            switch (position) {
                case 0:
                    tabOneTextView.setSelected(true);
                    tabTwoTextView.setSelected(false);
                    tabThreeTextView.setSelected(false);
                    break;
                case 1:
                    tabOneTextView.setSelected(false);
                    tabTwoTextView.setSelected(true);
                    tabThreeTextView.setSelected(false);
                    break;
                case 2:
                    tabOneTextView.setSelected(false);
                    tabTwoTextView.setSelected(false);
                    tabThreeTextView.setSelected(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view is compared by identity with the three labels, which lets one
            // listener serve all of them.
            if (v == tabOneTextView) {
                viewPager.setCurrentItem(0);
            } else if (v == tabTwoTextView) {
                viewPager.setCurrentItem(1);
            } else if (v == tabThreeTextView) {
                viewPager.setCurrentItem(2);
            }
        }
    };
}
